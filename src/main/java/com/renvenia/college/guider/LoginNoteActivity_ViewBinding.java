/*
 * Connects the view fields of LoginNoteActivity to their views and later disconnects them,
 * following the ButterKnife Unbinder pattern. The one-argument constructor looks the views up in
 * the activity's window decor view; the two-argument one searches any given root view. unbind
 * clears every field and the stored target, so a second call throws IllegalStateException.
 */
package com.renvenia.college.guider;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvalin.hexue.R;

public class LoginNoteActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null marks the bindings as already cleared.
     */
    private LoginNoteActivity target;

    @UiThread
    public LoginNoteActivity_ViewBinding(LoginNoteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginNoteActivity_ViewBinding(LoginNoteActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to exist under the source view with the given type. The
        // quoted field text names the field in the error ButterKnife throws when it does not.
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
        target.etSearchSchool = Utils.findRequiredViewAsType(source, R.id.et_searchSchool, "field 'etSearchSchool'", EditText.class);
        target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
        target.tvSchoolNameOne = Utils.findRequiredViewAsType(source, R.id.tv_schoolNameOne, "field 'tvSchoolNameOne'", TextView.class);
        target.tvSchoolIdOne = Utils.findRequiredViewAsType(source, R.id.tv_schoolIdOne, "field 'tvSchoolIdOne'", TextView.class);
        target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
        target.tvSchoolNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_schoolNameTwo, "field 'tvSchoolNameTwo'", TextView.class);
        target.tvSchoolIdTwo = Utils.findRequiredViewAsType(source, R.id.tv_schoolIdTwo, "field 'tvSchoolIdTwo'", TextView.class);
        target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
        target.tvSchoolNameThree = Utils.findRequiredViewAsType(source, R.id.tv_schoolNameThree, "field 'tvSchoolNameThree'", TextView.class);
        target.tvSchoolIdThree = Utils.findRequiredViewAsType(source, R.id.tv_schoolIdThree, "field 'tvSchoolIdThree'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginNoteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes any later unbind fail at the null check
        // above.
        this.target = null;

        target.svContent = null;
        target.etSearchSchool = null;
        target.llOne = null;
        target.tvSchoolNameOne = null;
        target.tvSchoolIdOne = null;
        target.llTwo = null;
        target.tvSchoolNameTwo = null;
        target.tvSchoolIdTwo = null;
        target.llThree = null;
        target.tvSchoolNameThree = null;
        target.tvSchoolIdThree = null;
    }
}
