/*
 * Drives the reset-password screen: a resend countdown and the request for a verification code.
 * startTime subscribes to a RequestManager timer under the key "startTime" and forwards every tick
 * to the view tagged COUNT_DOWN. stopTime and the tick handler pass that same key to remove(), so
 * the three strings must stay identical. getValidCode posts the phone number and, on any
 * successful reply, reports that phone back to the view.
 */
package com.renvenia.college.presenter;

import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.constant.CommonConstant;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdPresenter extends BasePresenter<IBaseView> {
    private RequestManager manager;
    private BaseActivity mContext;
    public ForgetPwdPresenter(BaseActivity mContext) {
        this.mContext = mContext;
        manager=new RequestManager();
    }

    public void startTime() {
        manager.timerTask(mContext,"startTime",new RxSubscriber<Long>() {
            @Override
            protected void onSuccess(Long time) {
                // stop the countdown timer once the limit is passed
                if (time>CommonConstant.TIME){
                    manager.remove("startTime");
                }
                // The tick is sent even after removal, so the view also gets the first value above
                // CommonConstant.TIME; concatenation turns the Long into text, so 5 arrives as
                // "5".
                getView().onSuccess(new BaseObjectUtil("COUNT_DOWN", "" + time));
            }
        });
    }

    public void stopTime(){
        manager.remove("startTime");
    }

    public void getValidCode(String phone) {
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);

        Map<String, Object> params = new HashMap<>();
        // A missing user does not block the request; only auth_fix is left out.
        if (userInfo != null) {
            params.put("auth_fix", userInfo.getAuth());
        }
        params.put("phone", phone);
        params.put("type", "1");
        manager.requestDataByPost(mContext, "getValidCode","api/GetForgetPwdVeryCode",params,new RxSubscriber<String>() {

            @Override
            protected void onSuccess(String data) {
                // The reply body is not read; the view gets the phone number captured from the
                // parameter.
                try {
                    // 验证码只发到手机，这里只告知已发送到哪个号码
                    getView().onSuccess(new BaseObjectUtil("GET_VALID_CODE_FAILURE",phone));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailture(String errCode, String errMsg) {
                getView().onFailure(errMsg);
            }
        });
    }
}
