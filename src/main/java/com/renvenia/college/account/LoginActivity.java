/*
 * Shows the login form, chooses the server base URL from the first five characters of the typed
 * account, and sends the credentials through LoginPresenter. The saved account, password and
 * remember flag are read from SharedPrefUtil in initView and written back only in onSuccess, so a
 * failed login leaves the stored values as they were. checkText copies the typed text into account
 * and pwd, and onSuccess persists those same fields, so the values saved are the ones that were
 * submitted. After success, the user type decides which main screen opens, and this activity
 * finishes.
 */
package com.renvenia.college.account;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.renvenia.college.bean.BaseUrl;
import com.renvenia.college.guider.LoginNoteActivity;
import com.renvenia.college.main.MainActivity;
import com.renvenia.college.main.TeacherMainActivity;
import com.renvenia.college.presenter.LoginPresenter;
import com.renvenia.college.util.AndroidBug5497Workaround;
import com.renvenia.college.util.KeyBoardControlUtil;
import com.renvenia.college.view.SpecialEditText;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.ProgressDialogUtil;
import com.brivatix.chaoaicai.common.util.SharedPrefUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.obvalin.hexue.R;

import java.util.List;

/**
 * 登录模块Activity
 */
public class LoginActivity extends BaseActivity<IBaseView, LoginPresenter> implements IBaseView {

    //账号 密码
    private String account;
    /**
     * Set only by checkText, just before the login request. onSuccess reads it back when
     * persisting the credentials.
     */
    private String pwd;

    @BindView(R.id.sv_content)
    ScrollView svContent;
    @BindView(R.id.et_account)
    SpecialEditText etAccount;
    @BindView(R.id.et_pwd)
    SpecialEditText etPwd;
    @BindView(R.id.cb_rememberPwd)
    CheckBox cbPwd;
    @BindView(R.id.tv_loginTip)
    TextView tvLoginTip;
    @BindView(R.id.btn_login)
    Button btnLogin;


    //记住密码标签
    private boolean isSavePwd;

    //学校对应URL
    List<BaseUrl> urls = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidBug5497Workaround.assistActivity(this);

        initView();
    }


    private void initView() {

        // If no list is stored, urls stays null and the account listener always falls back to the
        // default URL.
        String urlStr = (String) SharedPrefUtil.getInstant(this).getData("urls", "");
        if(!CommonFunctionUtil.isEmpty(urlStr)) {
            urls = JSON.parseArray(urlStr, BaseUrl.class);
        }

        // When no flag has been stored yet, remembering the password defaults to on.
        isSavePwd = (boolean) SharedPrefUtil.getInstant(this).getData("isSavePwd", true);

        // Every account edit recomputes the global base URL. For example, with an account
        // "12345678" and an entry whose schoolcode is "12345" and whose url is U, BASE_URL becomes
        // U + "/mobile/". The loop does not break, so if several entries share the code, the last
        // one with a non-empty URL wins. An account shorter than five characters, an empty list,
        // no match, or a match with an empty URL all select BASE_DEFAULT. updateUrl runs in every
        // case.
        etAccount.setOnTextChangedListener(new SpecialEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(Editable s) {
                String scode = s.toString();
                boolean isNeedDefaultURL = true;

                if(!CommonFunctionUtil.isEmpty(scode) && scode.length() >= 5){
                    if(urls != null && urls.size() != 0) {
                        for (int i = 0, j = urls.size(); i < j; i++) {
                            BaseUrl bean = urls.get(i);
                            if(scode.substring(0, 5).equals(bean.getSchoolcode())) {
                                if(!CommonFunctionUtil.isEmpty(bean.getUrl())) {
                                    NetWorkConstant.BASE_URL = bean.getUrl() + "/mobile/";
                                    isNeedDefaultURL = false;
                                }
                            }
                        }
                    }
                }

                if(isNeedDefaultURL) {
                    NetWorkConstant.BASE_URL = NetWorkConstant.BASE_DEFAULT;
                }

                NetWorkConstant.updateUrl();
            }
        });

        etAccount.getEditText().setText((String) SharedPrefUtil.getInstant(this).getData("account", ""));
        // The saved password is restored only when the remember flag is set. The checkbox then
        // mirrors the same flag.
        if(isSavePwd) {
            etPwd.getEditText().setText((String) SharedPrefUtil.getInstant(this).getData("pwd", ""));
        }
        cbPwd.setChecked(isSavePwd);

        KeyBoardControlUtil.controlKeyboardLayout(svContent, btnLogin);

        // Toggling the box changes only the in-memory flag. It reaches storage only on the next
        // successful login.
        cbPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSavePwd = isChecked;
            }
        });
    }


    /**
     * Check Login Value
     * @return
     */
    private String checkText() {

        // Stores the current text in account and pwd, and returns null when both are present.
        // Otherwise it returns the first error message, checking the account before the password.
        account = etAccount.getEditText().getText().toString();
        pwd = etPwd.getEditText().getText().toString();

        if(CommonFunctionUtil.isEmpty(account)) {
            return "用户名不能为空！";
        }else if(CommonFunctionUtil.isEmpty(pwd)) {
            return "密码不能为空！";
        }
        return null;
    }


    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    /**
     * One handler serves the login button, the forgot-password label and the login-tip label,
     * switching on the clicked view's id.
     */
    @OnClick({R.id.btn_login, R.id.tv_forgetPwd, R.id.tv_loginTip})
    public void onClick(View v) {

        switch(v.getId()) {
            case R.id.btn_login :       // 登录

                // On a validation error, a toast appears and no request is made. Otherwise the
                // progress dialog opens, and onSuccess or onFailure closes it.
                String errMsg = checkText();
                if(!CommonFunctionUtil.isEmpty(errMsg)) {
                    ToastUtil.showCenterToast(this, errMsg);
                }else{

                    ProgressDialogUtil.showDialog(this);
                    mPresenter.login(account, pwd);
                }

                break;
            case R.id.tv_forgetPwd :    // 忘记密码

                ActivityTaskManager.goToActivity(this, ForgetPwdActivity.class);
                break;
            case R.id.tv_loginTip :     // 登录小贴士

                ActivityTaskManager.goToActivity(this, LoginNoteActivity.class);
                break;

        }
    }


    /**
     * Success
     * @param result
     */
    @Override
    public void onSuccess(Object result) {

        ProgressDialogUtil.dismissDialog();

        // The account is always saved. The password is either saved or overwritten with "", so a
        // password from an earlier remembered login is not restored after the user unticks the
        // box.
        SharedPrefUtil.getInstant(this).putData("account", account);

        if(isSavePwd) {
            SharedPrefUtil.getInstant(this).putData("pwd", pwd);
        }else {
            SharedPrefUtil.getInstant(this).putData("pwd", "");
        }

        SharedPrefUtil.getInstant(this).putData("isSavePwd", isSavePwd);

        // Type "0" opens TeacherMainActivity. Any other value, including null, opens MainActivity.
        // Calling equals on the literal avoids a NullPointerException when the type is null.
        if("0".equals(UserInfoModel.getUserInfo(this).getType())){
            ActivityTaskManager.goToActivity(this, TeacherMainActivity.class);
        }else {
            ActivityTaskManager.goToActivity(this, MainActivity.class);
        }
        // Finishing removes the login screen, so Back from the main screen does not return to it.
        finish();
    }


    @Override
    public void onFailure(Object failure) {
        ProgressDialogUtil.dismissDialog();
        // The failure value is cast to String, so a non-String failure would throw
        // ClassCastException here.
        ToastUtil.showCenterToast(this, (String)failure);
    }

}
