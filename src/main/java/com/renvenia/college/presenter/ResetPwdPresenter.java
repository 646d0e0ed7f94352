/*
 * Sends a password change to api/UpdatePassword and reports only whether the server accepted it.
 * resetPwd sends the request whether or not a user is stored, adding the auth value only when one
 * exists.
 */
package com.renvenia.college.presenter;

import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;

import java.util.HashMap;

/**
 * ResetPwdPresenter
 *
 */
public class ResetPwdPresenter extends BasePresenter<IBaseView> {


    private RequestManager mRequestManager;
    private BaseActivity mContext;

    public ResetPwdPresenter(BaseActivity context) {
        this.mContext = context;
        this.mRequestManager = new RequestManager();
    }

    /**
     * 重置登录密码
     * @param newPassword   新密码
     * @param oldPassword   旧密码
     * @param phone     手机号
     * @param verfiyCode    手机收到的验证码，由服务端校验
     */
    public void resetPwd(String newPassword, String oldPassword,String phone, String verfiyCode) {
        HashMap<String,Object> params=new HashMap<>();
        // The auth value is sent when a user is stored; a user who forgot the password has none.
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if(userInfo != null) {
            params.put("auth_fix",userInfo.getAuth());
        }
        // All four values are sent as given, nulls included, with no local checks; the server
        // judges them.
        params.put("oldPassword",oldPassword);
        params.put("newPassword",newPassword);
        params.put("phone",phone);
        params.put("verfiyCode",verfiyCode);
        mRequestManager.requestDataByPost(mContext, "resetPwd", "api/UpdatePassword", params, new RxSubscriber<String>() {
            @Override
            protected void onFailture(String errCode, String errorMsg) {
                // The error message goes to the view unchanged.
                getView().onFailure(errorMsg);
            }

            @Override
            protected void onSuccess(String response) {
                // The response body is not read; any success reaches the view as Boolean true.
                getView().onSuccess(true);
            }
        });
    }


}
