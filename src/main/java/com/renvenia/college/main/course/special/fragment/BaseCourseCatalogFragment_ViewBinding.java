/*
 * Connects the catalog fragment's expandable list to the inflated view and clears it again. The
 * constructor looks the list up by id. unbind may run only once: it drops the target first, so a
 * second call throws.
 */
package com.renvenia.college.main.course.special.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvalin.hexue.R;

public class BaseCourseCatalogFragment_ViewBinding implements Unbinder {

    private BaseCourseCatalogFragment target;

    @UiThread
    public BaseCourseCatalogFragment_ViewBinding(BaseCourseCatalogFragment target, View source) {
        this.target = target;

        // Butter Knife throws if no view with this id exists or if it is not an
        // ExpandableListView.
        target.lstCatalogs = Utils.findRequiredViewAsType(source,
                R.id.lst_catalogs, "field 'lstCatalogs'", ExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseCourseCatalogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the field, so any repeated unbind hits the check above.
        this.target = null;

        target.lstCatalogs = null;
    }
}
