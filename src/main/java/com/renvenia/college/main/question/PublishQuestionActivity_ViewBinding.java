/*
 * Wires the views of PublishQuestionActivity. The constructor looks up each required view under
 * the source view and stores it in the activity's fields. It also puts a debouncing click listener
 * on the add-image view that forwards to the activity's onClick. unbind undoes this once by
 * clearing the fields and detaching that listener, and a second call throws.
 */
package com.renvenia.college.main.question;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvalin.hexue.R;

public class PublishQuestionActivity_ViewBinding implements Unbinder {
  private PublishQuestionActivity target;

  /**
   * Keeps the add-image view so that unbind can remove the click listener set on it.
   */
  private View view7f090104;

  @UiThread
  public PublishQuestionActivity_ViewBinding(PublishQuestionActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishQuestionActivity_ViewBinding(final PublishQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.lineTwo = Utils.findRequiredView(source, R.id.lineTwo, "field 'lineTwo'");
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.rstPics = Utils.findRequiredViewAsType(source, R.id.rst_pics, "field 'rstPics'", RecyclerView.class);
    // One lookup serves both the imgAdd field and the click binding, and the description string
    // names both for the error a missing view raises.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onClick'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    view7f090104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvLimitTip = Utils.findRequiredViewAsType(source, R.id.tv_limitTip, "field 'tvLimitTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishQuestionActivity target = this.target;
    // Clearing the target first makes a repeated unbind fail at once rather than touch the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.lineTwo = null;
    target.etContent = null;
    target.rstPics = null;
    target.imgAdd = null;
    target.tvLimitTip = null;

    view7f090104.setOnClickListener(null);
    view7f090104 = null;
  }
}
