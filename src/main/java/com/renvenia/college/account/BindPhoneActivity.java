/*
 * Screen for binding a phone number; it only supplies its layout to BaseActivity.
 */
package com.renvenia.college.account;

import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.obvalin.hexue.R;

/**
 * <b>Description</b>：绑定手机号页面<br>
 */
public class BindPhoneActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }
}
