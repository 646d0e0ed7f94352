/*
 * Looks up the list view by its id under a source view, stores it in the activity's rstContent
 * field, and clears that field again in unbind; the one-argument constructor searches the
 * activity's whole window through its decor view.
 */
package com.renvenia.college.main.onLine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

public class OnLineActivity_ViewBinding implements Unbinder {
  private OnLineActivity target;

  @UiThread
  public OnLineActivity_ViewBinding(OnLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnLineActivity_ViewBinding(OnLineActivity target, View source) {
    this.target = target;

    target.rstContent = Utils.findRequiredViewAsType(source, R.id.rst_content, "field 'rstContent'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnLineActivity target = this.target;
    // unbind may run only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rstContent = null;
  }
}
