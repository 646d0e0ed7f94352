/*
 * Connects the comment fragment's RecyclerView to the inflated view and clears it again. The
 * lookup fails if the id is absent or the view is not a RecyclerView. Because unbind drops the
 * target first, it can run only once, and any later call throws IllegalStateException.
 */
package com.renvenia.college.main.course.special.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvalin.hexue.R;

public class BaseCourseCommentFragment_ViewBinding implements Unbinder {

    private BaseCourseCommentFragment target;

    @UiThread
    public BaseCourseCommentFragment_ViewBinding(BaseCourseCommentFragment target, View source) {
        this.target = target;

        target.rstComments = Utils.findRequiredViewAsType(source,
                R.id.rst_comments, "field 'rstComments'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseCourseCommentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the fragment's field is null, so code that still uses rstComments would fail.
        target.rstComments = null;
    }
}
