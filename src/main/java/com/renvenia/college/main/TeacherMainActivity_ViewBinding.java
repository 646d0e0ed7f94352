/*
 * Puts the activity's RadioGroup with id rg_tabs into its rgTabs field, and clears that field
 * again on unbind. Construction does the lookup, and unbind may run only once after it.
 */
package com.renvenia.college.main;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvalin.hexue.R;

public class TeacherMainActivity_ViewBinding implements Unbinder {
  private TeacherMainActivity target;

  @UiThread
  public TeacherMainActivity_ViewBinding(TeacherMainActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherMainActivity_ViewBinding(TeacherMainActivity target, View source) {
    this.target = target;

    target.rgTabs = Utils.findRequiredViewAsType(source, R.id.rg_tabs, "field 'rgTabs'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherMainActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTabs = null;
  }
}
