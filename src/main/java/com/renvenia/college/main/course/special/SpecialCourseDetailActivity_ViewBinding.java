/*
 * Binds the course detail activity's view fields to their views by id and routes taps on the sign
 * button to the activity's onClick. The constructor looks up each view and throws if a required
 * view is missing or of the wrong type. unbind clears every bound field and the button listener,
 * and a second call throws.
 */
package com.renvenia.college.main.course.special;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cb.media.player.NiceVideoPlayer;
import com.google.android.material.tabs.TabLayout;
import com.brivatix.chaoaicai.view.scrollablelayout.ScrollableLayout;
import com.obvalin.hexue.R;

public class SpecialCourseDetailActivity_ViewBinding implements Unbinder {
  private SpecialCourseDetailActivity target;

  private View btnSignView;

  @UiThread
  public SpecialCourseDetailActivity_ViewBinding(SpecialCourseDetailActivity target) {
    // Uses the window's decor view as the root under which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialCourseDetailActivity_ViewBinding(final SpecialCourseDetailActivity target,
      View source) {
    this.target = target;

    target.slContent = Utils.findRequiredViewAsType(source, R.id.sl_content, "field 'slContent'", ScrollableLayout.class);
    target.vdContent = Utils.findRequiredViewAsType(source, R.id.vd_content, "field 'vdContent'", NiceVideoPlayer.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_courseName, "field 'tvCourseName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvStarScore = Utils.findRequiredViewAsType(source, R.id.tv_starScore, "field 'tvStarScore'", TextView.class);
    target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", AppCompatRatingBar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClick'");
    target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
    btnSignView = view;
    // The debouncing listener drops repeated taps that come in quick succession, so one tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialCourseDetailActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slContent = null;
    target.vdContent = null;
    target.tvCourseName = null;
    target.tvPrice = null;
    target.tvStarScore = null;
    target.rbScore = null;
    target.tabs = null;
    target.vpContent = null;
    target.btnSign = null;

    // The button is kept in btnSignView so its listener can be removed here, which releases the
    // listener's reference to the activity.
    btnSignView.setOnClickListener(null);
    btnSignView = null;
  }
}
