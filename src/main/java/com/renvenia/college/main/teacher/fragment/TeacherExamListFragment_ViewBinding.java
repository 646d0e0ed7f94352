/*
 * Binds the search bar views and the room list of TeacherExamListFragment from its inflated
 * layout. Clicks on tv_searchTip, tv_search and img_del are routed to the fragment's onClick. The
 * three clickable views are also kept here, so that unbind can detach their listeners after
 * clearing the fragment's fields. The constructor must run on the inflated view before the
 * fragment uses these fields, and unbind can succeed only once.
 */
package com.renvenia.college.main.teacher.fragment;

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

public class TeacherExamListFragment_ViewBinding implements Unbinder {
  private TeacherExamListFragment target;

  /**
   * These three views are held only so that unbind can remove their click listeners.
   */
  private View tvSearchTipView;

  private View tvSearchView;

  private View imgDelView;

  @UiThread
  public TeacherExamListFragment_ViewBinding(final TeacherExamListFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.tv_searchTip, "field 'tvSearchTip' and method 'onClick'");
    target.tvSearchTip = Utils.castView(view, R.id.tv_searchTip, "field 'tvSearchTip'", TextView.class);
    tvSearchTipView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one is handled, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // etSearch has no click binding, so it is not kept in a field of this class.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rstContent = Utils.findRequiredViewAsType(source, R.id.rst_content, "field 'rstContent'", RefreshRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_del, "field 'imgDel' and method 'onClick'");
    target.imgDel = Utils.castView(view, R.id.img_del, "field 'imgDel'", ImageView.class);
    imgDelView = view;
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
    TeacherExamListFragment target = this.target;
    // A second unbind throws, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearchTip = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.rstContent = null;
    target.imgDel = null;

    // Removing the listeners drops the references to the fragment held by the anonymous listener
    // classes.
    tvSearchTipView.setOnClickListener(null);
    tvSearchTipView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    imgDelView.setOnClickListener(null);
    imgDelView = null;
  }
}
