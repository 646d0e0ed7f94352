/*
 * Loads a course's introduction text and hands it to the view. The POST is sent only when a user
 * is stored, and the "introduction" field of the reply is passed to onSuccess as a string; parse
 * errors are only printed, and server errors reach onFailure as the bare message.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSONObject;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.util.HashMap;
import java.util.Map;

public class CourseIntroPresenter extends BasePresenter<IBaseView> {
    private RequestManager manager;
    private BaseActivity mContext;

    public CourseIntroPresenter(BaseActivity mContext) {
        this.mContext = mContext;
        manager = new RequestManager();
    }

    public void getCourseIntro(String courseOpenId) {
        Map<String, Object> params = new HashMap<>();
        // No stored user means no request and no callback.
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            params.put("auth_fix", userInfo.getAuth());
            // This key begins with a capital C, while CourseInfoPresenter sends courseOpenId; each
            // name reaches the server as written.
            params.put("CourseOpenId", courseOpenId);
            manager.requestDataByPost(mContext, "getCourseIntro", "api/GetIntroduction ", params, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String data) {
                    String intro;
                    if (!CommonFunctionUtil.isEmpty(data)) {
                        try {
                            JSONObject result = JSONObject.parseObject(data);
                            // The field value goes to the view with no emptiness check, whatever
                            // getValueFromJson returns for it.
                            intro = CommonFunctionUtil.getValueFromJson(result, "introduction");
                            getView().onSuccess(intro);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                protected void onFailture(String errCode, String errMsg) {
                    getView().onFailure(errMsg);
                }
            });
        }
    }
}
