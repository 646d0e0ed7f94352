/*
 * Fills the activity's vpContent and tabItem fields and sets them back to null in unbind. It can
 * bind from the whole window or from a given root view.
 */
package com.renvenia.college.main.material;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obvalin.hexue.R;

public class MaterialTableActivity_ViewBinding implements Unbinder {
  private MaterialTableActivity target;

  @UiThread
  public MaterialTableActivity_ViewBinding(MaterialTableActivity target) {
    // The window's decor view covers the entire window, so views added through setContentView are
    // found beneath it; this form works only after the content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialTableActivity_ViewBinding(MaterialTableActivity target, View source) {
    this.target = target;

    // Throws if vp_content is missing or not a ViewPager, and likewise for tab_item and TabLayout.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.tabItem = Utils.findRequiredViewAsType(source, R.id.tab_item, "field 'tabItem'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialTableActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContent = null;
    target.tabItem = null;
  }
}
