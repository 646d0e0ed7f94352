/*
 * Connects ExamInfoFragment to its view tree. The constructor requires a RefreshRecyclerView with
 * id rst_content in the source view and stores it in rstContent. unbind drops both the target and
 * the field. A second unbind throws IllegalStateException because the target is already null.
 */
package com.renvenia.college.main.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

public class ExamInfoFragment_ViewBinding implements Unbinder {
    private ExamInfoFragment target;

    @UiThread
    public ExamInfoFragment_ViewBinding(ExamInfoFragment target, View source) {
        this.target = target;

        target.rstContent = Utils.findRequiredViewAsType(source, R.id.rst_content, "field 'rstContent'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rstContent = null;
    }
}
