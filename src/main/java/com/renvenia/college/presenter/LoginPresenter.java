/*
 * Signs the user in against the server and confirms QR-code logins from a device that is already
 * signed in, reporting each result to the view. login posts the credentials, parses the reply into
 * UserInfo and stores it through UserInfoModel. scanLogin reads that stored record back and sends
 * its auth as auth_fix together with the scanned hash, so it does nothing until a login has been
 * stored. Both calls go through the one RequestManager and answer the view with onSuccess or
 * onFailure messages.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.constant.CommonConstant;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.util.HashMap;

/**
 * LoginPresenter.
 * 登录
 */
public class LoginPresenter extends BasePresenter<IBaseView> {

    private RequestManager manager;

    private BaseActivity mContext;

    public LoginPresenter(IBaseView view) {
        // The view must itself be a BaseActivity; any other IBaseView throws ClassCastException
        // here.
        this.mContext = (BaseActivity) view;
        this.manager = new RequestManager();
    }

    /**
     * 直接登录
     *
     * @param username 用户名
     * @param password 密码
     */
    public void login(String username, String password){
        final HashMap<String,Object> paramMap=new HashMap<>();
        paramMap.put("username",username);
        paramMap.put("pwd",password);
        paramMap.put("appId", CommonConstant.UMENG_TOKEN);
        manager.requestDataByPost(mContext, "login", "api/login",
                paramMap, new RxSubscriber<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        // An empty reply, or one that parses to null, leaves the view with no
                        // callback at all. The record is saved before the view hears of success,
                        // so the auth that later requests read back is already stored when the
                        // view reacts.
                        if (!CommonFunctionUtil.isEmpty(result)) {
                            UserInfo userInfo = JSON.parseObject(result, UserInfo.class);
                            if (userInfo != null) {
                                UserInfoModel.saveUserInfo(mContext, userInfo);
                                getView().onSuccess("登录成功！");
                            }
                        }
                    }

                    @Override
                    protected void onFailture(String errCode, String errMsg) {
                        getView().onFailure(errMsg);
                    }
                });

    }

    /**
     * 扫描登录
     *
     * @param hash 二维码hash值
     */
    public void scanLogin(String hash) {
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        // With no stored user, nothing is sent and the view gets no callback.
        if (userInfo != null) {
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("auth_fix", userInfo.getAuth());
            paramMap.put("id", hash);
            manager.requestDataByPost(mContext, "scanLogin", "api/QRcodeLogin", paramMap,
                    new RxSubscriber<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            getView().onSuccess("扫描登录成功！");
                        }

                        @Override
                        protected void onFailture(String errCode, String errMsg) {
                            // The error code is dropped; the view receives only the message text.
                            getView().onFailure(errMsg);
                        }
                    });
        }
    }
}
