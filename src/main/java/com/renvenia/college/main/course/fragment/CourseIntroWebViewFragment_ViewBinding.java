/*
 * Binds the fragment's wvContent field to the wv_content WebView found under a given root view;
 * unbind sets that field back to null.
 */
package com.renvenia.college.main.course.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvalin.hexue.R;

public class CourseIntroWebViewFragment_ViewBinding implements Unbinder {
  private CourseIntroWebViewFragment target;

  @UiThread
  public CourseIntroWebViewFragment_ViewBinding(CourseIntroWebViewFragment target, View source) {
    this.target = target;

    // Throws when the root has no wv_content view or that view is not a WebView.
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wvContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseIntroWebViewFragment target = this.target;
    // target is cleared just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvContent = null;
  }
}
