/*
 * Connects the views and click handlers of StudentSignInfoActivity: the constructor looks each id
 * up in a root view, casts it to the field type and stores it in the target, and unbind undoes all
 * of it. The single-argument constructor uses the window's decor view as the root, so the layout
 * must already be inflated. Three views send clicks to target.onClick, and their references are
 * kept in the view7f… fields only so unbind can remove those listeners.
 */
package com.renvenia.college.main.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

public class StudentSignInfoActivity_ViewBinding implements Unbinder {
  private StudentSignInfoActivity target;

  private View view7f090283;

  private View view7f090282;

  private View view7f09010e;

  @UiThread
  public StudentSignInfoActivity_ViewBinding(StudentSignInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentSignInfoActivity_ViewBinding(final StudentSignInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout or has
    // a different view type.
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_coureName, "field 'tvCourseName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.rstContent = Utils.findRequiredViewAsType(source, R.id.rst_content, "field 'rstContent'", RefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_searchTip, "field 'tvSearchTip' and method 'onClick'");
    target.tvSearchTip = Utils.castView(view, R.id.tv_searchTip, "field 'tvSearchTip'", TextView.class);
    view7f090283 = view;
    // The debouncing listener drops repeated clicks that come in before it resets, so a quick
    // double tap causes one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view7f090282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_del, "field 'imgDel' and method 'onClick'");
    target.imgDel = Utils.castView(view, R.id.img_del, "field 'imgDel'", ImageView.class);
    view7f09010e = view;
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
    StudentSignInfoActivity target = this.target;
    // A second unbind throws instead of running again, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.rstContent = null;
    target.tvSearchTip = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.imgDel = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    view7f090283.setOnClickListener(null);
    view7f090283 = null;
    view7f090282.setOnClickListener(null);
    view7f090282 = null;
    view7f09010e.setOnClickListener(null);
    view7f09010e = null;
  }
}
