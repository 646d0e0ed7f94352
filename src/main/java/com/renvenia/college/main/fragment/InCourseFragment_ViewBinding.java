/*
 * Connects InCourseFragment to its view tree. The constructor requires a RefreshRecyclerView with
 * id rst_courses in the source view and stores it in rstCourse. unbind drops both the target and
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

public class InCourseFragment_ViewBinding implements Unbinder {
    private InCourseFragment target;

    @UiThread
    public InCourseFragment_ViewBinding(InCourseFragment target, View source) {
        this.target = target;

        target.rstCourse = Utils.findRequiredViewAsType(source, R.id.rst_courses, "field 'rstCourse'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InCourseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rstCourse = null;
    }
}
