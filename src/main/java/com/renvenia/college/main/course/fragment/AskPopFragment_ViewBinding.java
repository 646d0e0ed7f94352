/*
 * Binds AskPopFragment's two text fields and routes clicks on the save button and the close icon
 * to its single onClick. unbind clears the fields and both listeners, and fails on a second call.
 */
package com.renvenia.college.main.course.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvalin.hexue.R;

public class AskPopFragment_ViewBinding implements Unbinder {
  private AskPopFragment target;

  /**
   * Neither clickable view is a field on the fragment; both references exist here so unbind can
   * detach their listeners.
   */
  private View btnSaveView;
  private View imgCloseView;

  @UiThread
  public AskPopFragment_ViewBinding(final AskPopFragment target, View source) {
    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    // Both clickable views are required, so a layout missing either id throws during binding.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Shares the same onClick as save; the fragment tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    imgCloseView = view;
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
    AskPopFragment target = this.target;
    // Guards against clearing bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etDesc = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    // Listeners are removed so the views no longer reach the fragment after unbind.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
