/*
 * Finds each of the activity's ten bound views by id under a source view, cast to the declared
 * field type, and writes it straight into the matching activity field; unbind sets every one of
 * those fields back to null. findRequiredViewAsType throws when an id is missing or the view has
 * the wrong type, so the layout from getLayoutId must contain every id listed here.
 */
package com.renvenia.college.main.onLine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.chaoaicai.view.pulltorefresh.scrollview.PullToRefreshScrollView;
import com.obvalin.hexue.R;

public class OnLineDetailActivity_ViewBinding implements Unbinder {
  private OnLineDetailActivity target;

  @UiThread
  public OnLineDetailActivity_ViewBinding(OnLineDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnLineDetailActivity_ViewBinding(OnLineDetailActivity target, View source) {
    this.target = target;

    // The activity fields are assigned directly, so they must stay non-private for these
    // assignments to compile.
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", PullToRefreshScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.tvNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_numTitle, "field 'tvNumTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvGoTo = Utils.findRequiredViewAsType(source, R.id.tv_goTo, "field 'tvGoTo'", TextView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.rstContent = Utils.findRequiredViewAsType(source, R.id.rst_content, "field 'rstContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineDetailActivity target = this.target;
    // unbind may run only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views once unbinding is done.
    target.svContent = null;
    target.tvTitle = null;
    target.tvScore = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvNumTitle = null;
    target.tvNum = null;
    target.tvGoTo = null;
    target.tvRecord = null;
    target.rstContent = null;
  }
}
