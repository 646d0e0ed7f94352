/*
 * Fetches one course's detail for the signed-in user and hands the view a parsed CourseDetail. The
 * reply's "data" field is parsed with fastjson. An exception during parsing or delivery becomes a
 * failure message, and an empty data field produces no callback.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.CourseDetail;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.util.HashMap;

/**
 * @Description: 基层课程详情
 */
public class BaseCourseDetailPresenter extends BasePresenter<IBaseView> {
    private BaseActivity mContext;
    /**
     * One RequestManager per presenter, created when the presenter is constructed.
     */
    private RequestManager manager = new RequestManager();

    public BaseCourseDetailPresenter(BaseActivity context) {
        mContext = context;
    }

    public void getBaseCourseDetail(String courseId){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        // Without stored user info no request is sent and the view gets no callback.
        if (userInfo != null) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("auth_fix", userInfo.getAuth());
            param.put("courseId", courseId);
            manager.requestDataByPost(mContext, "getBaseCourseDetail", "", param,
                    new RxSubscriber<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            try {
                                JSONObject json = JSON.parseObject(response);
                                String data = CommonFunctionUtil.getValueFromJson(json,"data");
                                // A reply whose "data" is empty or missing leads to no callback at
                                // all. A reply with a data object is parsed into a CourseDetail
                                // and passed on.
                                if (!CommonFunctionUtil.isEmpty(data)) {
                                    CourseDetail courseDetail = JSON.parseObject(data, CourseDetail.class);
                                    getView().onSuccess(courseDetail);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                getView().onFailure("返回数据解析出错！");
                            }
                        }

                        @Override
                        protected void onFailture(String code, String msg) {
                            // The server's failure message is passed to the view unchanged.
                            getView().onFailure(msg);
                        }
                    });
        }
    }
}
