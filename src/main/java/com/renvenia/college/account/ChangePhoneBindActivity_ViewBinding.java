/*
 * Binds ChangePhoneBindActivity's annotated fields to views from a root view and routes Next
 * button clicks to the activity's onClick. unbind() reverses this once by nulling the fields and
 * removing the listener.
 */
package com.renvenia.college.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvenia.college.view.SpecialEditText;
import com.obvalin.hexue.R;

public class ChangePhoneBindActivity_ViewBinding implements Unbinder {
  private ChangePhoneBindActivity target;

  /**
   * Keeps the Next button so unbind can remove its click listener after the activity's fields are
   * cleared.
   */
  private View view2131296370;

  @UiThread
  public ChangePhoneBindActivity_ViewBinding(ChangePhoneBindActivity target) {
    // With no root given, the window's decor view is searched, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneBindActivity_ViewBinding(final ChangePhoneBindActivity target, View source) {
    this.target = target;

    View view;
    target.tvOriginPhone = Utils.findRequiredViewAsType(source, R.id.tv_originPhone, "field 'tvOriginPhone'", TextView.class);
    target.etInputPwd = Utils.findRequiredViewAsType(source, R.id.et_inputPwd, "field 'etInputPwd'", SpecialEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131296370 = view;
    // Clicks go through ButterKnife's debouncing listener before reaching the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_errorTip, "field 'tvErrorTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneBindActivity target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOriginPhone = null;
    target.etInputPwd = null;
    target.btnNext = null;
    target.tvErrorTip = null;

    view2131296370.setOnClickListener(null);
    view2131296370 = null;
  }
}
