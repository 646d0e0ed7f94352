/*
 * Fetches one course's details and asks the server to refresh the signed-in user's score, each
 * through a single POST on a RequestManager the presenter creates for itself, and reports results
 * to the attached view. getCourseInfo always sends its request and adds the stored auth value when
 * a user exists. It then parses the reply's "course" field into a CourseInfo for the view.
 * refreshScore sends only when a user is stored and parses the whole reply into a
 * RefreshScoreResult; its failures carry the REFRESH_SCORE_FAIL tag, while getCourseInfo failures
 * reach the view as a bare message.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.CourseInfo;
import com.renvenia.college.bean.RefreshScoreResult;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.constant.RequestConstant;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.util.HashMap;
import java.util.Map;

public class CourseInfoPresenter extends BasePresenter<IBaseView> {
    private RequestManager manager;
    private BaseActivity mContext;

    /**
     * The activity serves both for the stored-user lookup and as the context of every request.
     */
    public CourseInfoPresenter(BaseActivity mContext) {
        this.mContext = mContext;
        manager = new RequestManager();
    }

    public void getCourseInfo(String courseOpenId) {
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("courseOpenId", courseOpenId);

        // A missing user does not stop this request; it simply goes out without auth_fix.
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            infoMap.put("auth_fix", userInfo.getAuth());
        }

        manager.requestDataByPost(mContext, "getCourseInfo", "api/GetCourseInfo", infoMap, new RxSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
                if (!CommonFunctionUtil.isEmpty(data)) {
                    String courseData;
                    try {
                        // The reply is parsed twice: first the outer object, then its "course"
                        // value, read back as text, into CourseInfo.
                        JSONObject result = JSONObject.parseObject(data);
                        courseData = CommonFunctionUtil.getValueFromJson(result, "course");
                        if (!CommonFunctionUtil.isEmpty(courseData)) {
                            CourseInfo courseInfo = JSONObject.parseObject(courseData, CourseInfo.class);
                            if (courseInfo != null) {
                                getView().onSuccess(courseInfo);
                            }
                        }
                    } catch (Exception e) {
                        // A malformed reply is printed and swallowed, so the view receives neither
                        // onSuccess nor onFailure.
                        e.printStackTrace();
                    }
                }

            }

            @Override
            protected void onFailture(String errCode, String errMsg) {
                // Only the message reaches the view; errCode is dropped.
                getView().onFailure(errMsg);
            }
        });
    }

    public void refreshScore(String courseOpenId) {
        // With no stored user nothing is sent and the view is not called.
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("courseOpenId", courseOpenId);
            params.put("auth_fix", userInfo.getAuth());
            manager.requestDataByPost(mContext, "refreshScore", RequestConstant.REFRESH_SCORE, params, new RxSubscriber<Object>() {
                @Override
                protected void onSuccess(Object data) {
                    if (!CommonFunctionUtil.isEmpty(data)){
                        // The Object payload is turned back into text with toString() and mapped
                        // straight onto RefreshScoreResult, with no field unwrapped first.
                        RefreshScoreResult result=JSONObject.parseObject(data.toString(),RefreshScoreResult.class);
                        getView().onSuccess(result);
                    }
                }

                @Override
                protected void onFailture(String errCode, String errMsg) {
                    getView().onFailure(new BaseObjectUtil("REFRESH_SCORE_FAIL",errMsg));
                }
            });
        }
    }
}
