/*
 * Loads the signed-in user's exam data and hands the view one ExamObject built from the whole
 * reply body. Only the auth value is sent, and only when a user is stored; otherwise nothing is
 * requested and the view is not called.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.ExamObject;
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

public class ExamInfoPresenter extends BasePresenter<IBaseView> {
    private RequestManager manager;
    private BaseActivity mContext;

    public ExamInfoPresenter(BaseActivity mContext) {
        this.mContext = mContext;
        manager = new RequestManager();
    }

    public void getExamInfos() {
        // The map ends up holding nothing but auth_fix.
        Map<String, Object> infoMap = new HashMap<>();

        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            infoMap.put("auth_fix", userInfo.getAuth());

            // The path sits under api/new/, like the face verification call in
            // FaceRecognitionPresenter.
            manager.requestDataByPost(mContext, "getExamInfos", "api/new/MyExam", infoMap, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String data) {
                    if (!CommonFunctionUtil.isEmpty(data)) {
                        // The entire body maps to ExamObject, which goes to onSuccess as parsed.
                        ExamObject examObject = JSONObject.parseObject(data, ExamObject.class);
                        getView().onSuccess(examObject);
                    }
                }

                @Override
                protected void onFailture(String errCode, String errMsg) {
                    // Server errors reach the view as the message only.
                    getView().onFailure(errMsg);
                }
            });
        }

    }
}
