/*
 * Fills the fragment's tabQuestion and vpContent fields from a given root view and sets them back
 * to null in unbind.
 */
package com.renvenia.college.main.teacher.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obvalin.hexue.R;

public class TeacherOnLineQuestionFragment_ViewBinding implements Unbinder {
  private TeacherOnLineQuestionFragment target;

  @UiThread
  public TeacherOnLineQuestionFragment_ViewBinding(TeacherOnLineQuestionFragment target, View source) {
    this.target = target;

    // tab_question must be a TabLayout and vp_content a ViewPager, or binding throws.
    target.tabQuestion = Utils.findRequiredViewAsType(source, R.id.tab_question, "field 'tabQuestion'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherOnLineQuestionFragment target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabQuestion = null;
    target.vpContent = null;
  }
}
