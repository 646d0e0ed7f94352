/*
 * Binds the note form's text field and checkbox to the fragment. Clicks on btn_save and img_close
 * both go to the fragment's single onClick. unbind clears the fields and removes both listeners,
 * so the views no longer call back into the fragment.
 */
package com.renvenia.college.main.course.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvalin.hexue.R;

public class NotePopFragment_ViewBinding implements Unbinder {
  private NotePopFragment target;

  /**
   * Holds the btn_save view so unbind can remove its listener; view2131296718 does the same for
   * img_close.
   */
  private View view2131296744;

  private View view2131296718;

  @UiThread
  public NotePopFragment_ViewBinding(final NotePopFragment target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.cbOpen = Utils.findRequiredViewAsType(source, R.id.cb_open, "field 'cbOpen'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view2131296744 = view;
    // ButterKnife's debouncing listener ignores further clicks until a re-enable it posts to the
    // main thread has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    view2131296718 = view;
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
    NotePopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.cbOpen = null;

    view2131296744.setOnClickListener(null);
    view2131296744 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
  }
}
