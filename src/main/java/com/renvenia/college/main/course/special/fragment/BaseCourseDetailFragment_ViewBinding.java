/*
 * Connects all six views of the course detail fragment to the inflated layout and clears them
 * again. The constructor resolves each field by id and type, in declaration order. unbind can run
 * only once: it clears the target reference first, so a second call throws instead of nulling
 * fields again. The fragment's fields stay null until the next binding.
 */
package com.renvenia.college.main.course.special.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obvalin.hexue.R;

public class BaseCourseDetailFragment_ViewBinding implements Unbinder {

    private BaseCourseDetailFragment target;

    @UiThread
    public BaseCourseDetailFragment_ViewBinding(BaseCourseDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or has the wrong type. The first failure stops
        // the rest, so later fields stay unset.
        target.svContent = Utils.findRequiredViewAsType(source,
                R.id.sv_content, "field 'svContent'", ScrollView.class);
        target.imgHead = Utils.findRequiredViewAsType(source,
                R.id.img_head, "field 'imgHead'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source,
                R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvExprice = Utils.findRequiredViewAsType(source,
                R.id.tv_exprice, "field 'tvExprice'", TextView.class);
        target.tvTeacherInfo = Utils.findRequiredViewAsType(source,
                R.id.tv_teacherInfo, "field 'tvTeacherInfo'", TextView.class);
        target.tvCourseInfo = Utils.findRequiredViewAsType(source,
                R.id.tv_courseInfo, "field 'tvCourseInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseCourseDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first makes any repeated unbind fail the null check.
        this.target = null;

        // All six fields are nulled so the fragment no longer holds the old views.
        target.svContent = null;
        target.imgHead = null;
        target.tvName = null;
        target.tvExprice = null;
        target.tvTeacherInfo = null;
        target.tvCourseInfo = null;
    }
}
