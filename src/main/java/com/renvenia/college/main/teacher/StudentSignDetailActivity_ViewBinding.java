/*
 * Connects StudentSignDetailActivity's annotated fields to views found by id under a root view,
 * and routes taps on the verify button to the activity's onClick. Every lookup is required, so a
 * missing id or a wrong view type fails during binding. unbind reverses this once: it clears each
 * field, detaches the click listener and drops the target, and a second call throws.
 */
package com.renvenia.college.main.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obvalin.hexue.R;

public class StudentSignDetailActivity_ViewBinding implements Unbinder {
  private StudentSignDetailActivity target;

  private View btnValidView;

  @UiThread
  public StudentSignDetailActivity_ViewBinding(StudentSignDetailActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentSignDetailActivity_ViewBinding(final StudentSignDetailActivity target, View source) {
    this.target = target;

    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_coureName, "field 'tvCourseName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvProfessional = Utils.findRequiredViewAsType(source, R.id.tv_professional, "field 'tvProfessional'", TextView.class);
    target.tvStudyNo = Utils.findRequiredViewAsType(source, R.id.tv_studyNo, "field 'tvStudyNo'", TextView.class);
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tvSeat'", TextView.class);
    target.imgValidStatus = Utils.findRequiredViewAsType(source, R.id.img_validStatus, "field 'imgValidStatus'", ImageView.class);
    target.imgOriginImg = Utils.findRequiredViewAsType(source, R.id.img_originImg, "field 'imgOriginImg'", SimpleDraweeView.class);
    target.imgValidImg = Utils.findRequiredViewAsType(source, R.id.img_validImg, "field 'imgValidImg'", SimpleDraweeView.class);
    target.clSimiar = Utils.findRequiredViewAsType(source, R.id.cl_simiar, "field 'clSimiar'", ConstraintLayout.class);
    target.tvSimiarNum = Utils.findRequiredViewAsType(source, R.id.tv_simiarNum, "field 'tvSimiarNum'", TextView.class);
    // The button is looked up once as a plain View, so the same instance can be cast into the
    // field and given the click listener.
    View view = Utils.findRequiredView(source, R.id.btn_valid, "field 'btnValid' and method 'onClick'");
    target.btnValid = Utils.castView(view, R.id.btn_valid, "field 'btnValid'", TextView.class);
    // Kept separately so unbind can still detach the listener after the activity's field has been
    // cleared.
    btnValidView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the activity's
    // onClick.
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
    StudentSignDetailActivity target = this.target;
    // This guard makes unbind single-use: after the first call the target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvName = null;
    target.tvProfessional = null;
    target.tvStudyNo = null;
    target.tvSeat = null;
    target.imgValidStatus = null;
    target.imgOriginImg = null;
    target.imgValidImg = null;
    target.clSimiar = null;
    target.tvSimiarNum = null;
    target.btnValid = null;

    btnValidView.setOnClickListener(null);
    btnValidView = null;
  }
}
