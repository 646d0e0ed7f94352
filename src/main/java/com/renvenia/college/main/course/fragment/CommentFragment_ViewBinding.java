/*
 * Binds CommentFragment's save button, rating bar and text field under the given root view, and
 * routes debounced clicks on btn_save to the fragment's onClick. There is only the two-argument
 * constructor, so the caller must supply the fragment's root view. unbind nulls the three fields
 * and the target, then removes the save button's listener, and throws if called again.
 */
package com.renvenia.college.main.course.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvalin.hexue.R;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  private View view2131296739;

  @UiThread
  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    this.target = target;

    View view;
    // btn_save is both a field and a click source, so it is found once as a View and then cast to
    // Button for the field.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131296739 = view;
    // A second tap that arrives before the debouncing listener's posted re-enable runs is dropped,
    // so one quick double tap saves once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", AppCompatRatingBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSave = null;
    target.rbScore = null;
    target.etContent = null;

    // The button is reached through this field, not target.btnSave, because that field was already
    // nulled above.
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
  }
}
