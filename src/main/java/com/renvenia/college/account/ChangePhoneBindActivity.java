/*
 * Runs the first step of changing the bound phone number. The old number arrives in the launch
 * extras and is shown formatted. The user's password is checked by ChangePhoneBindPresenter, and a
 * Boolean success result moves on to NewPhoneBindActivity. A failure message is shown under the
 * input.
 */
package com.renvenia.college.account;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvenia.college.presenter.ChangePhoneBindPresenter;
import com.renvenia.college.view.SpecialEditText;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.ProgressDialogUtil;
import com.obvalin.hexue.R;

/**
 * <b>Description</b>：手机换绑页面<br>
 */
public class ChangePhoneBindActivity extends BaseActivity<IBaseView, ChangePhoneBindPresenter> implements IBaseView {

    @BindView(R.id.tv_originPhone)
    TextView tvOriginPhone;
    @BindView(R.id.et_inputPwd)
    SpecialEditText etInputPwd;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_errorTip)
    TextView tvErrorTip;

    private String originPhone;
    private String pwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getExtras();

        initHead();

        initView();

    }

    private void getExtras() {
        // The number comes from the "extras" bundle's "originPhone" key; without that bundle,
        // originPhone stays null and is still passed on to the presenter.
        Bundle bundle = getIntent().getBundleExtra("extras");
        if (bundle != null) {
            originPhone = bundle.getString("originPhone");
        }
    }

    private void initHead() {
        setHeadTitle("手机换绑");
    }

    private void initView() {
        tvOriginPhone.setText(String.format("原手机号：%s", CommonFunctionUtil.replacePhone(originPhone)));
        etInputPwd.setOnTextChangedListener(new SpecialEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(Editable s) {
                pwd = s.toString();
                // Every edit re-evaluates the button, so Next is enabled only while the password
                // is non-empty.
                checkBtnStatus();
            }
        });
    }

    private void checkBtnStatus() {
        if (CommonFunctionUtil.isEmpty(pwd)) {
            btnNext.setEnabled(false);
        } else {
            btnNext.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_next)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            // The progress dialog shown here is dismissed in both onSuccess and onFailure,
            // whichever the presenter calls back.
            ProgressDialogUtil.showDialog(this);
            mPresenter.checkPwd(originPhone, pwd);
        }
    }

    @Override
    public void onSuccess(Object result) {
        ProgressDialogUtil.dismissDialog();
        // Only a Boolean result, whatever its value, opens NewPhoneBindActivity and closes this
        // screen; other results just clear the dialog.
        if (result instanceof Boolean) {
            ActivityTaskManager.goToActivity(this, NewPhoneBindActivity.class);
            finish();
        }
    }

    @Override
    public void onFailure(Object result) {
        ProgressDialogUtil.dismissDialog();
        // An empty failure result hides any earlier error tip instead of showing an empty one.
        if (!CommonFunctionUtil.isEmpty(result)) {
            tvErrorTip.setText(result.toString());
            tvErrorTip.setVisibility(View.VISIBLE);
        } else {
            tvErrorTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected ChangePhoneBindPresenter createPresenter() {
        return new ChangePhoneBindPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone_bind;
    }

}
