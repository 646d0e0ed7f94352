/*
 * Wires CourseInfoActivity to its layout: seven score and name views become activity fields, and
 * seven views route clicks through a debouncing listener to the activity's single onClick, which
 * tells them apart by view id. The constructor stores each clickable view in its own field,
 * because unbind needs those same views to remove the listeners after the activity's fields are
 * nulled. unbind drops the target first, so a second call throws.
 */
package com.renvenia.college.main.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivatix.chaoaicai.view.pulltorefresh.scrollview.PullToRefreshScrollView;
import com.obvalin.hexue.R;

public class CourseInfoActivity_ViewBinding implements Unbinder {
  private CourseInfoActivity target;

  /**
   * Each field keeps one clickable view alive only until unbind, which detaches its listener and
   * nulls it; img_refresh is also held by the activity, the six others only here.
   */
  private View view2131296614;
  private View view2131296618;
  private View view2131296619;
  private View view2131296620;
  private View view2131296612;
  private View view2131296621;
  private View view2131296622;

  @UiThread
  public CourseInfoActivity_ViewBinding(CourseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseInfoActivity_ViewBinding(final CourseInfoActivity target, View source) {
    this.target = target;

    View view;
    // The pull-to-refresh scroll view and the six text views are bound as fields only, with no
    // listener.
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", PullToRefreshScrollView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_courseName, "field 'tvCourseName'", TextView.class);
    target.tvOnLineScore = Utils.findRequiredViewAsType(source, R.id.tv_onLineScore, "field 'tvOnLineScore'", TextView.class);
    target.tvOnLineJobNum = Utils.findRequiredViewAsType(source, R.id.tv_onLineJobNum, "field 'tvOnLineJobNum'", TextView.class);
    target.tvCourseScore = Utils.findRequiredViewAsType(source, R.id.tv_courseScore, "field 'tvCourseScore'", TextView.class);
    target.tvMaterialScore = Utils.findRequiredViewAsType(source, R.id.tv_materialScore, "field 'tvMaterialScore'", TextView.class);
    target.tvOtherScore = Utils.findRequiredViewAsType(source, R.id.tv_otherScore, "field 'tvOtherScore'", TextView.class);
    // img_refresh is both a field and a click source, so it is found once as a plain View, then
    // cast to ImageView for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.img_refresh, "field 'imgRefresh' and method 'onClick'");
    target.imgRefresh = Utils.castView(view, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    view2131296614 = view;
    // The debouncing listener drops a further click that arrives before its posted re-enable runs,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cl_courseStudy, like the other cl_ views and img_onLineScoreTip, is found only for its click
    // and never stored on the activity.
    view = Utils.findRequiredView(source, R.id.cl_courseStudy, "method 'onClick'");
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_material, "method 'onClick'");
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_onLineQuestion, "method 'onClick'");
    view2131296620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_onLineScoreTip, "method 'onClick'");
    view2131296612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_onLineExam, "method 'onClick'");
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_onLineJob, "method 'onClick'");
    view2131296622 = view;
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
    CourseInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means a repeated unbind fails at the check above
    // rather than touching half-cleared state.
    this.target = null;

    target.svContent = null;
    target.tvCourseName = null;
    target.tvOnLineScore = null;
    target.tvOnLineJobNum = null;
    target.tvCourseScore = null;
    target.tvMaterialScore = null;
    target.tvOtherScore = null;
    target.imgRefresh = null;

    // Removing each listener stops a later click from calling onClick on an activity whose fields
    // are already null.
    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
    view2131296620.setOnClickListener(null);
    view2131296620 = null;
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
  }
}
