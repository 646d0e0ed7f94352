/*
 * Lists the courses of a given type for the view. getCoursesByType always sends the POST and adds
 * the auth value only when a user is stored. It then reads the reply's "courselist" field and
 * parses it as an array of Course for onSuccess; malformed replies are printed and dropped, and
 * server errors reach onFailure as the message.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.Course;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoursePresenter extends BasePresenter<IBaseView> {
    private RequestManager manager;
    private BaseActivity mContext;

    public CoursePresenter(BaseActivity mContext) {
        this.mContext = mContext;
        manager = new RequestManager();
    }

    /**
     * The type is sent unchanged under the key "type"; this method does not check it.
     */
    public void getCoursesByType(String type) {
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("type", type);

        // A missing user still lets the request go out, only without auth_fix, as in
        // CourseInfoPresenter.getCourseInfo.
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            infoMap.put("auth_fix", userInfo.getAuth());
        }

        manager.requestDataByPost(mContext, "getCoursesByType", "api/getcourselist", infoMap, new RxSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
                if (!CommonFunctionUtil.isEmpty(data)) {
                    String courseData;
                    List<Course> courseList;
                    try {
                        // Two-step parse: the outer object first, then its "courselist" value as
                        // array text.
                        JSONObject result = JSONObject.parseObject(data);
                        courseData = CommonFunctionUtil.getValueFromJson(result, "courselist");
                        if (!CommonFunctionUtil.isEmpty(courseData)) {
                            // Each array element becomes one Course, kept in array order.
                            courseList = JSONObject.parseArray(courseData, Course.class);
                            getView().onSuccess(courseList);
                        }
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
