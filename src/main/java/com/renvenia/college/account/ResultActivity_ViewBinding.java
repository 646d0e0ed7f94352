/*
 * Connects ResultActivity's result text and finish button click to the activity and undoes it in
 * unbind; a missing id or a wrong view type throws while binding.
 */
package com.renvenia.college.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvalin.hexue.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  private View view2131296697;

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    view2131296697 = view;
    // Rapid repeat taps are filtered before target.onClick runs.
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
    ResultActivity target = this.target;
    // A second unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvResult = null;

    // Clearing the listener stops the button from referring back to the activity.
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
  }
}
