/*
 * Runs the screen that binds a new phone number. It has three parts: a countdown timer, a request
 * that sends a verification code to that number, and the request that binds the number. Results
 * reach the view through getView() in one of three forms: a BaseObjectUtil tagged with a string
 * key, a plain true, or a failure message. The countdown is a RequestManager task registered under
 * the tag "startTime", so startTime and stopTime must share that tag. Both network methods read
 * the stored user info first and send nothing when none is stored.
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

public class NewPhoneBindPresenter extends BasePresenter<IBaseView> {

    /**
     * Activity passed to every RequestManager call and used to read the stored user info.
     */
    private BaseActivity mContext;
    private RequestManager manager;

    public NewPhoneBindPresenter(BaseActivity context) {
        mContext = context;
        manager = new RequestManager();
    }

    /**
     * 开始计时
     */
    public void startTime() {
        // Each value the timer emits is the current count, forwarded to the view under the key
        // COUNT_DOWN.
        manager.timerTask(mContext, "startTime", new RxSubscriber<Long>() {
            @Override
            protected void onSuccess(Long time) {
                // Once the count passes CommonConstant.TIME the task is removed, but that value is
                // still forwarded below, so the view sees one count above the limit.
                if (time>CommonConstant.TIME){
                    manager.remove("startTime");
                }
                getView().onSuccess(new BaseObjectUtil("COUNT_DOWN",time+""));
            }
        });
    }

    /**
     * 停止计时
     */
    public void stopTime() {
        // Uses the tag that startTime registered; renaming one without the other leaves the timer
        // running.
        manager.remove("startTime");
    }

    /**
     * 获取验证码
     * @param mobile
     * @param type
     */
    public void getValidCode(String mobile, String type) {
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("auth_fix", userInfo.getAuth());
            map.put("mobile", mobile);
            map.put("type", type);
            manager.requestDataByPost(mContext, "getValidCode", "api/GetVeryCode", map, new RxSubscriber<String>() {
                @Override
                protected void onFailture(String errCode, String message) {
                    getView().onFailure(message);
                }

                @Override
                protected void onSuccess(String response) {
                    try {
                        // 验证码只发到手机，这里只告知已发送到哪个号码
                        getView().onSuccess(new BaseObjectUtil("GET_VALID_CODE_FAILURE",mobile));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 绑定新手机
     * @param mobile
     * @param verfiyCode 新手机收到的验证码，由服务端校验
     */
    public void changeBindPhone(String mobile, String verfiyCode) {
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            Map<String,Object> map=new HashMap<>();
            map.put("auth_fix",userInfo.getAuth());
            // type is fixed at "1" here, whereas getValidCode takes its type from the caller.
            map.put("type","1");
            map.put("mobile",mobile);
            map.put("verfiyCode",verfiyCode);
            manager.requestDataByPost(mContext, "changeBindPhone", "api/SetPhone", map, new RxSubscriber<String>() {
                @Override
                protected void onFailture(String errCode, String message) {
                    getView().onFailure(message);
                }

                @Override
                protected void onSuccess(String response) {
                    // The response body is ignored; any success is reported as true.
                    getView().onSuccess(true);
                }
            });
        }
    }
}
