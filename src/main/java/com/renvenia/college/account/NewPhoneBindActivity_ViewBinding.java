/*
 * Binds NewPhoneBindActivity's two inputs, countdown label and Next button to views under a source
 * view, and sends label and button clicks to the activity's onClick. unbind clears the fields and
 * listeners, and fails with an exception if called twice.
 */
package com.renvenia.college.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvenia.college.view.SpecialEditText;
import com.obvalin.hexue.R;

public class NewPhoneBindActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private NewPhoneBindActivity target;

    /**
     * Each clickable view is retained only so unbind can detach its listener.
     */
    private View view2131296370;
    private View view2131296919;

    @UiThread
    public NewPhoneBindActivity_ViewBinding(NewPhoneBindActivity target) {
        // Looks views up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewPhoneBindActivity_ViewBinding(final NewPhoneBindActivity target, View source) {
        this.target = target;

        View view;
        // The inputs get no listener here, because the activity attaches its own text listeners in
        // initView.
        target.etBindPhone = Utils.findRequiredViewAsType(source, R.id.et_bindPhone, "field 'etBindPhone'", SpecialEditText.class);
        target.etInputValidCode = Utils.findRequiredViewAsType(source, R.id.et_inputValidCode, "field 'etInputValidCode'", SpecialEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        view2131296919 = view;
        // The debouncing listener ignores rapid repeat clicks, so one tap sends at most one code
        // request.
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
        NewPhoneBindActivity target = this.target;
        // Throws before any nulling if the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etBindPhone = null;
        target.etInputValidCode = null;
        target.tvTime = null;
        target.btnNext = null;

        // Detaching the listeners ends the views' references to the listeners that captured
        // target.
        view2131296919.setOnClickListener(null);
        view2131296919 = null;
        view2131296370.setOnClickListener(null);
        view2131296370 = null;
    }
}
