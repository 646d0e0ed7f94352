/*
 * Connects TeacherCourseQuestionFragment's rstContent field to the rst_content view of the
 * inflated layout, and clears that field again on unbind.
 */
package com.renvenia.college.main.teacher.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

public class TeacherCourseQuestionFragment_ViewBinding implements Unbinder {
  private TeacherCourseQuestionFragment target;

  @UiThread
  public TeacherCourseQuestionFragment_ViewBinding(TeacherCourseQuestionFragment target,
      View source) {
    this.target = target;

    // Throws an exception naming the field if the layout has no rst_content view or that view is
    // not a RefreshRecyclerView.
    target.rstContent = Utils.findRequiredViewAsType(source, R.id.rst_content, "field 'rstContent'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherCourseQuestionFragment target = this.target;
    // A second unbind throws, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rstContent = null;
  }
}
