/*
 * Connects PersonInfoActivity's five text views and its phone row click to the activity, then
 * undoes that in unbind. Each lookup is required, so a missing id or a view of another type throws
 * while binding.
 */
package com.renvenia.college.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvalin.hexue.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  private View view2131296688;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // With no root given, the search starts at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStudyNo = Utils.findRequiredViewAsType(source, R.id.tv_studyNo, "field 'tvStudyNo'", TextView.class);
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tv_major, "field 'tvMajor'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_className, "field 'tvClassName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
    view2131296688 = view;
    // The debouncing listener filters rapid repeat taps before passing the view on to
    // target.onClick.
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
    PersonInfoActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvStudyNo = null;
    target.tvMajor = null;
    target.tvClassName = null;
    target.tvPhone = null;

    // Removing the listener drops the row's reference back to the activity through the listener.
    view2131296688.setOnClickListener(null);
    view2131296688 = null;
  }
}
