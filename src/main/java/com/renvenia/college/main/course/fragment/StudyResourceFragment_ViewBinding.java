/*
 * Fills the fragment's container and lstCatalogs fields from a given root view and sets them back
 * to null in unbind.
 */
package com.renvenia.college.main.course.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvalin.hexue.R;

public class StudyResourceFragment_ViewBinding implements Unbinder {
  private StudyResourceFragment target;

  @UiThread
  public StudyResourceFragment_ViewBinding(StudyResourceFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // hold a LinearLayout with id container and an ExpandableListView with id lst_catalogs.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.lstCatalogs = Utils.findRequiredViewAsType(source, R.id.lst_catalogs, "field 'lstCatalogs'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyResourceFragment target = this.target;
    // target is nulled before the fields, so calling unbind twice throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.lstCatalogs = null;
  }
}
