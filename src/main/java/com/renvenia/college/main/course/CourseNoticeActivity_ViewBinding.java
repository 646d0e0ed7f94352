/*
 * Binds CourseNoticeActivity's rstContent field to the refreshable list with id rst_content, found
 * under the window's decor view unless another root is given. unbind nulls that field and the
 * stored target, so it can run once.
 */
package com.renvenia.college.main.course;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

public class CourseNoticeActivity_ViewBinding implements Unbinder {
  private CourseNoticeActivity target;

  @UiThread
  public CourseNoticeActivity_ViewBinding(CourseNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseNoticeActivity_ViewBinding(CourseNoticeActivity target, View source) {
    this.target = target;

    target.rstContent = Utils.findRequiredViewAsType(source, R.id.rst_content, "field 'rstContent'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a second unbind throws at the null check above.
    this.target = null;

    target.rstContent = null;
  }
}
