/*
 * Binds CourseStudyPicActivity's annotated fields to views found in a source view. It routes
 * clicks on the three tab containers to the activity's onClick. The constructor fills every field
 * and attaches the listeners. unbind reverses both and may run only once.
 */
package com.renvenia.college.main.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvalin.hexue.R;

public class CourseStudyPicActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind sees null and throws.
   */
  private CourseStudyPicActivity target;

  /**
   * These tab container references are kept only so unbind can detach their click listeners.
   */
  private View clNoteView;
  private View clAskView;
  private View clCommentView;

  @UiThread
  public CourseStudyPicActivity_ViewBinding(CourseStudyPicActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseStudyPicActivity_ViewBinding(final CourseStudyPicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view is of
    // another type, using the quoted description in the message.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    // Each tab container view serves as both a field and a click source, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.cl_note, "field 'clNote' and method 'onClick'");
    target.clNote = Utils.castView(view, R.id.cl_note, "field 'clNote'", ConstraintLayout.class);
    clNoteView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that arrive in quick succession before
    // forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNoteTitle = Utils.findRequiredViewAsType(source, R.id.tv_note_title, "field 'tvNoteTitle'", TextView.class);
    target.imgNoteTab = Utils.findRequiredViewAsType(source, R.id.img_note_tab, "field 'imgNoteTab'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_ask, "field 'clAsk' and method 'onClick'");
    target.clAsk = Utils.castView(view, R.id.cl_ask, "field 'clAsk'", ConstraintLayout.class);
    clAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAskTitle = Utils.findRequiredViewAsType(source, R.id.tv_ask_title, "field 'tvAskTitle'", TextView.class);
    target.imgAskTab = Utils.findRequiredViewAsType(source, R.id.img_ask_tab, "field 'imgAskTab'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_comment, "field 'clComment' and method 'onClick'");
    target.clComment = Utils.castView(view, R.id.cl_comment, "field 'clComment'", ConstraintLayout.class);
    clCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'tvCommentTitle'", TextView.class);
    target.imgCommentTab = Utils.findRequiredViewAsType(source, R.id.img_comment_tab, "field 'imgCommentTab'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseStudyPicActivity target = this.target;
    // Rejects a repeated unbind instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
    target.vpContent = null;
    target.clNote = null;
    target.tvNoteTitle = null;
    target.imgNoteTab = null;
    target.clAsk = null;
    target.tvAskTitle = null;
    target.imgAskTab = null;
    target.clComment = null;
    target.tvCommentTitle = null;
    target.imgCommentTab = null;

    // Detaching the listeners keeps the views from calling into the activity after unbind.
    clNoteView.setOnClickListener(null);
    clNoteView = null;
    clAskView.setOnClickListener(null);
    clAskView = null;
    clCommentView.setOnClickListener(null);
    clCommentView = null;
  }
}
