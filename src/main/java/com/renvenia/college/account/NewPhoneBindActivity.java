/*
 * Changes the phone number bound to an account. The user requests a code for the typed number,
 * watches a countdown on the label, then submits the number and code through
 * NewPhoneBindPresenter. The presenter reports back through onSuccess: a BaseObjectUtil tagged by
 * code carries countdown ticks and code results, and a Boolean marks a completed change. Next is
 * enabled only when both inputs are non-empty, and it also requires codePhone, which is cleared on
 * every phone edit. onDestroy stops the presenter's timer.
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

import com.renvenia.college.presenter.NewPhoneBindPresenter;
import com.renvenia.college.view.SpecialEditText;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.constant.CommonConstant;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;

/**
 * 更换新手机
 */
public class NewPhoneBindActivity extends BaseActivity<IBaseView, NewPhoneBindPresenter> implements IBaseView {


    @BindView(R.id.et_bindPhone)
    SpecialEditText etBindPhone;
    @BindView(R.id.et_inputValidCode)
    SpecialEditText etInputValidCode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * phone and validCode mirror the input text through the change listeners. Clicks read these
     * fields instead of reading the views.
     */
    private String phone;
    private String validCode;
    private String codePhone;//已发送验证码的手机号，验证码由服务端校验

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initHead();
        initView();
    }


    private void initHead() {

        setHeadTitle("手机换绑");
    }


    private void initView() {

        etBindPhone.setOnTextChangedListener(new SpecialEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(Editable s) {
                phone = s.toString();
                // Clearing codePhone means that changing the number after requesting a code blocks
                // Next until onSuccess sets it again.
                codePhone = "";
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
    }


    private void checkBtnStatus() {

        // Next stays disabled while either the phone or the code is empty or null.
        if(!CommonFunctionUtil.isEmpty(phone) && !CommonFunctionUtil.isEmpty(validCode)) {
            btnNext.setEnabled(true);
        }else {
            btnNext.setEnabled(false);
        }
    }


    @OnClick({R.id.tv_time, R.id.btn_next})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_time :   //倒计时

                // Checks for an empty number first, then its format, before requesting a code. The
                // label is disabled at once, before any reply arrives, and only the countdown in
                // onSuccess re-enables it.
                if(CommonFunctionUtil.isEmpty(phone)) {
                    ToastUtil.showCenterToast(this, "请先输入手机号码");
                }else if(!CommonFunctionUtil.checkPhoneNo(phone)) {
                    ToastUtil.showCenterToast(this, "手机号码格式不正确");
                }else {
                    mPresenter.getValidCode(phone, "1");
                    mPresenter.startTime();
                    tvTime.setEnabled(false);
                }
                break;
            case R.id.btn_next :  //下一步

                // An empty codePhone shows a toast and sends nothing. Otherwise the number and
                // code go to the presenter.
                if(CommonFunctionUtil.isEmpty(codePhone)) {
                    ToastUtil.showCenterToast(this, "请先获取验证码");
                }else {
                    mPresenter.changeBindPhone(phone, validCode);
                }
                break;
        }
    }


    @Override
    public void onSuccess(Object result) {

        if(result instanceof BaseObjectUtil) {

            BaseObjectUtil bean = (BaseObjectUtil)result;
            String code = bean.getCode();

            // 时间倒计时
            if("COUNT_DOWN".equals(code)) {

                // The tick's object must be numeric text, or parseLong throws
                // NumberFormatException.
                Long timeCount = Long.parseLong(bean.getObject());

                // The remaining time is TIME minus timeCount. For example, with a TIME of 60 and a
                // tick of 45, the label shows "15", turns grey and stays disabled. Once the tick
                // reaches TIME, the label resets to its prompt text, turns blue and becomes
                // clickable again.
                if(CommonConstant.TIME - timeCount <= 0) {

                    tvTime.setText("获取验证码");
                    tvTime.setTextColor(getResources().getColor(R.color.col_3376ff));
                    tvTime.setEnabled(true);
                }else {
                    tvTime.setText(CommonConstant.TIME - timeCount + "");
                    tvTime.setTextColor(getResources().getColor(R.color.col_29));
                    tvTime.setEnabled(false);
                }
                // 获取验证码失败
            }else if("GET_VALID_CODE_FAILURE".equals(code)) {

                // The object of this result becomes codePhone. Being non-empty is what lets the
                // Next click proceed.
                codePhone = bean.getObject();
            }
        }else if(result instanceof Boolean) {

            // A Boolean result means the change is complete. The event string is posted for
            // listeners elsewhere, then the result screen opens with a success bundle and this
            // screen finishes.
            EventBus.getDefault().post("REFRESH_PERSON_INFO");

            Bundle bundle = new Bundle();
            bundle.putString("title", "手机换绑");
            bundle.putString("msg", "手机换绑成功");
            bundle.putBoolean("isSuccess", true);
            ActivityTaskManager.goToActivity(this, ResultActivity.class, bundle);

            finish();
        }
    }


    @Override
    public void onFailure(Object reason) {

        // The reason is cast to String, so any other type would throw ClassCastException.
        ToastUtil.showCenterToast(this, (String)reason);
    }


    @Override
    protected NewPhoneBindPresenter createPresenter() {
        return new NewPhoneBindPresenter(this);
    }


    @Override
    protected void onDestroy() {

        // Stops the countdown started by the code request before the activity is torn down, so no
        // further ticks update its views.
        mPresenter.stopTime();

        super.onDestroy();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_phone_bind;
    }
}
