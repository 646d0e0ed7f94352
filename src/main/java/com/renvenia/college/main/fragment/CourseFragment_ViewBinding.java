/*
 * Fills the fragment's tab strip and pager fields from a given root view and sets them back to
 * null in unbind.
 */
package com.renvenia.college.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.obvalin.hexue.R;

public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  @UiThread
  public CourseFragment_ViewBinding(CourseFragment target, View source) {
    this.target = target;

    // tab_courseStatus must be an XTabLayout and vp_content a ViewPager; a missing or mistyped
    // view throws here instead of leaving a null field.
    target.tabCourseStatus = Utils.findRequiredViewAsType(source, R.id.tab_courseStatus, "field 'tabCourseStatus'", XTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // Because target is nulled first, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCourseStatus = null;
    target.vpContent = null;
  }
}
