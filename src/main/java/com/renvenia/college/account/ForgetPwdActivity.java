/*
 * Resets a forgotten password with a phone number, an SMS code and a password typed twice. Edits
 * to all four fields keep the Next button enabled only when all are non-empty. ForgetPwdPresenter
 * requests codes and sends countdown ticks, and ResetPwdPresenter performs the reset. Both report
 * back through onSuccess and onFailure, where a Boolean result returns to LoginActivity.
 */
package com.renvenia.college.account;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvenia.college.presenter.ForgetPwdPresenter;
import com.renvenia.college.presenter.ResetPwdPresenter;
import com.renvenia.college.view.SpecialEditText;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.constant.CommonConstant;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.obvalin.hexue.R;

/**
 * <b>Description</b>：忘记密码页面<br>
 */
public class ForgetPwdActivity extends BaseActivity<IBaseView, ForgetPwdPresenter> implements IBaseView {

    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.et_inputValidCode)
    SpecialEditText etInputValidCode;//验证码
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_pwd)
    SpecialEditText etPwd;
    @BindView(R.id.et_surePwd)
    SpecialEditText etSurePwd;
    @BindView(R.id.et_account)
    SpecialEditText etAccount;

    private String phone;//输入的手机号
    /**
     * An empty codePhone means no code has been recorded for the current number, and resetting is
     * refused.
     */
    private String codePhone;//已发送验证码的手机号，验证码由服务端校验
    private String pwd;
    private String validCode;
    private String surePwd;
    private ResetPwdPresenter resetPwdPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        etAccount.setOnTextChangedListener(new SpecialEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(Editable s) {
                phone = s.toString();
                // Changing the number clears codePhone, so a code must be requested again for the
                // new number before reset.
                codePhone = "";
                checkBtnStatus();
            }
        });

        etPwd.setOnTextChangedListener(new SpecialEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(Editable s) {
                pwd = s.toString();
                checkBtnStatus();
            }
        });

        etInputValidCode.setOnTextChangedListener(new SpecialEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(Editable s) {
                validCode = s.toString();
                checkBtnStatus();
            }
        });

        etSurePwd.setOnTextChangedListener(new SpecialEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(Editable s) {
                surePwd = s.toString();
                checkBtnStatus();
            }
        });
    }

    //判断下一步的按钮是否可以点击的
    private void checkBtnStatus() {
        if (!CommonFunctionUtil.isEmpty(phone) && !CommonFunctionUtil.isEmpty(pwd) && !CommonFunctionUtil.isEmpty(validCode) && !CommonFunctionUtil.isEmpty(surePwd)) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    @OnClick({R.id.img_left, R.id.btn_next, R.id.tv_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.btn_next:
                // Next is enabled only after all four fields have text, so pwd is set here when
                // the click comes from an enabled button.
                if (!pwd.equals(surePwd)) {
                    ToastUtil.showCenterToast(this, "密码和确认密码不一致");
                } else {
                    if (CommonFunctionUtil.isEmpty(codePhone)) {
                        ToastUtil.showCenterToast(this, "请先获取验证码");
                    } else {
                        //重置密码，验证码错误时由服务端返回提示
                        resetPwdPresenter.resetPwd(pwd, "",phone, validCode);
                    }
                }
                break;
            case R.id.tv_time:
                if (CommonFunctionUtil.isEmpty(phone)) {
                    ToastUtil.showCenterToast(this, "请先输入手机号");
                } else {
                    if (!CommonFunctionUtil.checkPhoneNo(phone)) {
                        ToastUtil.showCenterToast(this, "手机号码格式不正确");
                    } else {
                        //获取验证码
                        mPresenter.getValidCode(phone);
                        // The code label is disabled at once and is enabled again only when a
                        // countdown tick reaches CommonConstant.TIME.
                        mPresenter.startTime();
                        tvTime.setEnabled(false);
                    }
                }
                break;
        }

    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof BaseObjectUtil) {
            BaseObjectUtil baseObjectUtil = (BaseObjectUtil) result;
            String code = baseObjectUtil.getCode();
            if ("COUNT_DOWN".equals(code)) {
                // A COUNT_DOWN object must be a numeric string, or Long.parseLong throws. The
                // label shows TIME minus this count; for example, with a TIME of 60 and a count of
                // 45 it shows 15.
                Long timeCount = Long.parseLong(baseObjectUtil.getObject());
                if (CommonConstant.TIME - timeCount <= 0) {
                    tvTime.setText("获取验证码");
                    tvTime.setTextColor(getResources().getColor(R.color.col_3d73ff));
                    tvTime.setEnabled(true);
                } else {
                    tvTime.setText(CommonConstant.TIME - timeCount + "");
                    tvTime.setTextColor(getResources().getColor(R.color.col_29));
                    tvTime.setEnabled(false);
                }
            } else if ("GET_VALID_CODE_FAILURE".equals(code)) {
                // A result coded "GET_VALID_CODE_FAILURE" is the only place codePhone is set, from
                // the result's object.
                codePhone = baseObjectUtil.getObject();
            }
        } else if (result instanceof Boolean) {
            Bundle bundle = new Bundle();
            // The "from" entry tells LoginActivity that it was opened from this screen.
            bundle.putString("from", "ForgetPwdActivity");
            ActivityTaskManager.goToActivity(this, LoginActivity.class, bundle);
            finish();
        }
    }

    @Override
    public void onFailure(Object result) {
        // Failure results are cast to String, so presenters must report failures as text.
        ToastUtil.showCenterToast(this, (String) result);
    }

    @Override
    protected ForgetPwdPresenter createPresenter() {
        //重置密码
        resetPwdPresenter = new ResetPwdPresenter(this);
        resetPwdPresenter.attachView(this);
        return new ForgetPwdPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }
}
