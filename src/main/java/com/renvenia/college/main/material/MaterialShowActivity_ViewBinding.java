/*
 * Binds the pager and both text-view fields and routes clicks on both text views to the activity's
 * onClick. It keeps its own references to the clicked views so that unbind can remove their
 * listeners after clearing the activity's fields.
 */
package com.renvenia.college.main.material;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvenia.college.view.MyViewPager;
import com.obvalin.hexue.R;

public class MaterialShowActivity_ViewBinding implements Unbinder {
  private MaterialShowActivity target;

  /**
   * Held separately from target.tvShowTable so that unbind can still reach the view after that
   * field is nulled.
   */
  private View tvShowTableView;

  private View tvAddMarkView;

  @UiThread
  public MaterialShowActivity_ViewBinding(MaterialShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialShowActivity_ViewBinding(final MaterialShowActivity target, View source) {
    this.target = target;

    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", MyViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_showtable, "field 'tvShowTable' and method 'onClick'");
    target.tvShowTable = Utils.castView(view, R.id.tv_showtable, "field 'tvShowTable'", TextView.class);
    tvShowTableView = view;
    // Debounced, so quick repeated taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addMark, "field 'tvAddMark' and method 'onClick'");
    target.tvAddMark = Utils.castView(view, R.id.tv_addMark, "field 'tvAddMark'", TextView.class);
    tvAddMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialShowActivity target = this.target;
    // Each binding can be unbound only once; a second call throws because target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContent = null;
    target.tvShowTable = null;
    target.tvAddMark = null;

    // Listeners are removed after the fields are nulled, using the references kept here, so the
    // views no longer call back into the activity.
    tvShowTableView.setOnClickListener(null);
    tvShowTableView = null;
    tvAddMarkView.setOnClickListener(null);
    tvAddMarkView = null;
  }
}
