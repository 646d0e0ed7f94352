/*
 * Binds MyFragment's rstContent to the rst_content view of its layout and clears that field on
 * unbind. The lookup is required, so a layout without that id fails at bind time. A second unbind
 * throws because the target is already null.
 */
package com.renvenia.college.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.rstContent = Utils.findRequiredViewAsType(source, R.id.rst_content, "field 'rstContent'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rstContent = null;
  }
}
