/*
 * Finds UnAskQuestionFragment's refreshable list in the inflated layout by id and assigns it to
 * the fragment's field, then clears that field again on unbind.
 */
package com.renvenia.college.main.teacher.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

public class UnAskQuestionFragment_ViewBinding implements Unbinder {
  private UnAskQuestionFragment target;

  @UiThread
  public UnAskQuestionFragment_ViewBinding(UnAskQuestionFragment target, View source) {
    this.target = target;

    target.rstContent = Utils.findRequiredViewAsType(source, R.id.rst_content, "field 'rstContent'", RefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnAskQuestionFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rstContent = null;
  }
}
