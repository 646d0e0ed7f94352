/*
 * Binds AskFragment's two text fields and sends save-button clicks to its onClick. unbind clears
 * the fields and the listener, and throws if called again.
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

public class AskFragment_ViewBinding implements Unbinder {
  private AskFragment target;

  /**
   * The save button has no field on the fragment; it is kept here only so unbind can remove its
   * listener.
   */
  private View btnSaveView;

  @UiThread
  public AskFragment_ViewBinding(final AskFragment target, View source) {
    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    // The view is required, so a layout without btn_save throws during binding.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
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
    AskFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etDesc = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
