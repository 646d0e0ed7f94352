/*
 * Binds MyScoreFragment's rstContent to the rst_content view of its layout. The lookup is
 * required, so a missing id fails at bind time. unbind nulls the field so the view can be
 * released, and a second call throws.
 */
package com.renvenia.college.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

public class MyScoreFragment_ViewBinding implements Unbinder {
  private MyScoreFragment target;

  @UiThread
  public MyScoreFragment_ViewBinding(MyScoreFragment target, View source) {
    this.target = target;

    target.rstContent = Utils.findRequiredViewAsType(source, R.id.rst_content, "field 'rstContent'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyScoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rstContent = null;
  }
}
