/*
 * Binds LoginActivity's scroll view, two input fields, remember checkbox, tip label and login
 * button to views found under a source view. Clicks on the tip label, the login button and the
 * forgot-password label are routed to the activity's onClick. The forgot-password view gets a
 * listener but fills no field. unbind clears the fields, then detaches all three listeners, and
 * throws if called a second time.
 */
package com.renvenia.college.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvenia.college.view.SpecialEditText;
import com.obvalin.hexue.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which marks this binding as cleared.
     */
    private LoginActivity target;

    /**
     * Keeps each clickable view so its listener can be removed in unbind.
     */
    private View view2131296829;
    private View view2131296369;
    private View view2131296839;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the lookup root for the whole activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // These four views take no listener, so only the activity fields need clearing later.
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", SpecialEditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", SpecialEditText.class);
        target.cbPwd = Utils.findRequiredViewAsType(source, R.id.cb_rememberPwd, "field 'cbPwd'", CheckBox.class);

        view = Utils.findRequiredView(source, R.id.tv_loginTip, "field 'tvLoginTip' and method 'onClick'");
        target.tvLoginTip = Utils.castView(view, R.id.tv_loginTip, "field 'tvLoginTip'", TextView.class);
        view2131296839 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        view2131296369 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // This view has a listener but no matching activity field, so it is kept only for unbind
        // to detach.
        view = Utils.findRequiredView(source, R.id.tv_forgetPwd, "method 'onClick'");
        view2131296829 = view;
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
        LoginActivity target = this.target;
        // Rejects a repeated unbind before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svContent = null;
        target.etAccount = null;
        target.etPwd = null;
        target.cbPwd = null;
        target.tvLoginTip = null;
        target.btnLogin = null;

        // Removing the listeners releases the anonymous listeners, each of which captured target.
        view2131296839.setOnClickListener(null);
        view2131296839 = null;
        view2131296369.setOnClickListener(null);
        view2131296369 = null;
        view2131296829.setOnClickListener(null);
        view2131296829 = null;
    }
}
