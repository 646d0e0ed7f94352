/*
 * Connects TeacherInfoFragment's name and number fields and its exit button to views in an
 * inflated layout, and undoes that link on unbind. The constructor looks up each required view by
 * id and routes exit clicks through a debouncing listener to the fragment's onClick. unbind nulls
 * the fragment's fields and detaches the listener, so the fragment no longer holds those views.
 */
package com.renvenia.college.main.teacher.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvalin.hexue.R;

public class TeacherInfoFragment_ViewBinding implements Unbinder {
  private TeacherInfoFragment target;

  /**
   * Kept only so that unbind can remove the exit button's click listener.
   */
  private View view2131296366;

  @UiThread
  public TeacherInfoFragment_ViewBinding(final TeacherInfoFragment target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    view2131296366 = view;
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
    TeacherInfoFragment target = this.target;
    // Bindings can be cleared only once; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNum = null;

    view2131296366.setOnClickListener(null);
    view2131296366 = null;
  }
}
