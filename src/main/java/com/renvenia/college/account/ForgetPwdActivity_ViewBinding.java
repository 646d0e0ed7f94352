/*
 * Binds ForgetPwdActivity's fields to views found by id under a source view, and sends clicks on
 * the back image, the countdown label and the Next button to the activity's onClick. The
 * constructor fills the fields and attaches the listeners. unbind later clears both, and it works
 * only once per binding, because a second call finds target already null and throws. A required id
 * missing from the layout makes construction fail, and the quoted field text names the culprit in
 * the error.
 */
package com.renvenia.college.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvenia.college.view.SpecialEditText;
import com.obvalin.hexue.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the views. unbind sets it to null, which is how a later unbind
     * call detects that the bindings were already cleared.
     */
    private ForgetPwdActivity target;

    /**
     * Holds the clickable view so unbind can remove its listener after the activity's fields are
     * gone. It is assigned once in the constructor.
     */
    private View view2131296534;
    private View view2131296919;
    private View view2131296370;

    @UiThread
    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        // Searches from the window's decor view, so any view in the activity's content can be
        // found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_left, "field 'imgLeft' and method 'onClick'");
        target.imgLeft = Utils.castView(view, R.id.img_left, "field 'imgLeft'", ImageView.class);
        view2131296534 = view;
        // Butter Knife's debouncing listener drops repeated clicks that arrive in quick
        // succession, so a fast double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The four input fields get no listener, so no view is kept for them and unbind only has
        // to null the fields.
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", SpecialEditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", SpecialEditText.class);
        target.etSurePwd = Utils.findRequiredViewAsType(source, R.id.et_surePwd, "field 'etSurePwd'", SpecialEditText.class);
        target.etInputValidCode = Utils.findRequiredViewAsType(source, R.id.et_inputValidCode, "field 'etInputValidCode'", SpecialEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        view2131296919 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        view2131296370 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPwdActivity target = this.target;
        // Guards against a second unbind. Without it, the listener calls below would hit views
        // that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgLeft = null;
        target.etAccount = null;
        target.etPwd = null;
        target.etSurePwd = null;
        target.etInputValidCode = null;
        target.tvTime = null;
        target.btnNext = null;

        // Detaching the listeners drops the views' references to the anonymous listeners that
        // captured target, so the activity is no longer reachable through them.
        view2131296534.setOnClickListener(null);
        view2131296534 = null;
        view2131296919.setOnClickListener(null);
        view2131296919 = null;
        view2131296370.setOnClickListener(null);
        view2131296370 = null;
    }
}
