/*
 * Wires CourseStudyActivity to its layout: the player, the panel frame, three tab icons and three
 * tab titles become activity fields, and four views send debounced clicks to the activity's
 * onClick. tv_download is both a field and a click source; cl_note, cl_ask and cl_comment are
 * click sources only. Each clickable view is also kept in a field here so unbind can remove its
 * listener after the activity fields are nulled, and a second unbind throws.
 */
package com.renvenia.college.main.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cb.media.player.NiceVideoPlayer;
import com.obvalin.hexue.R;

public class CourseStudyActivity_ViewBinding implements Unbinder {
  private CourseStudyActivity target;

  /**
   * These four fields exist only so unbind can reach the clickable views; each is nulled once its
   * listener is removed.
   */
  private View view2131296626;

  private View view2131296628;

  private View view2131296631;

  private View view2131296634;

  @UiThread
  public CourseStudyActivity_ViewBinding(CourseStudyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseStudyActivity_ViewBinding(final CourseStudyActivity target, View source) {
    this.target = target;

    View view;
    target.vdContent = Utils.findRequiredViewAsType(source, R.id.vd_content, "field 'vdContent'", NiceVideoPlayer.class);
    // Found once as a View so the same instance is cast to TextView for the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onClick'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    view2131296626 = view;
    // The debouncing listener ignores a click arriving before its posted re-enable runs, so a
    // double tap on download calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fl_content, the panel frame, is bound as a field only; it gets no listener here.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    // The three tab rows are looked up only for clicks; the activity never holds them as fields.
    view = Utils.findRequiredView(source, R.id.cl_note, "method 'onClick'");
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_ask, "method 'onClick'");
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_comment, "method 'onClick'");
    view2131296634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tab icons and titles are plain fields with no listener; the activity's tab highlighting
    // uses them.
    target.imgNoteTab = Utils.findRequiredViewAsType(source, R.id.img_note_tab, "field 'imgNoteTab'", ImageView.class);
    target.imgAskTab = Utils.findRequiredViewAsType(source, R.id.img_ask_tab, "field 'imgAskTab'", ImageView.class);
    target.imgCommentTab = Utils.findRequiredViewAsType(source, R.id.img_comment_tab, "field 'imgCommentTab'", ImageView.class);
    target.tvNoteTitle = Utils.findRequiredViewAsType(source, R.id.tv_note_title, "field 'tvNoteTitle'", TextView.class);
    target.tvAskTitle = Utils.findRequiredViewAsType(source, R.id.tv_ask_title, "field 'tvAskTitle'", TextView.class);
    target.tvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'tvCommentTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseStudyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.vdContent = null;
    target.tvDownload = null;
    target.flContent = null;
    target.imgNoteTab = null;
    target.imgAskTab = null;
    target.imgCommentTab = null;
    target.tvNoteTitle = null;
    target.tvAskTitle = null;
    target.tvCommentTitle = null;

    // Detaching each listener stops a late click from calling onClick on an activity whose view
    // fields are already null.
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
  }
}
