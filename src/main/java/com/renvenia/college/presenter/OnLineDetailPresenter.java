/*
 * Fetches details and answer counts for online work, where type 1 means homework and type 2 means
 * an exam paper. Each method picks both the endpoint and the name of the ID key from type. It then
 * adds the auth value and sends a POST only when user info is stored. getOnLineDetailInfos parses
 * the whole response into an OnLineDetail, while getCount ignores the body and reports true.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.renvenia.college.bean.OnLineDetail;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.util.HashMap;

public class OnLineDetailPresenter extends BasePresenter<IBaseView> {

    private BaseActivity mContext;
    private RequestManager manager;

    public OnLineDetailPresenter(BaseActivity context) {
        mContext = context;
        manager = new RequestManager();
    }

    /**
     * 获取交互式信息
     *
     * @param type 1为作业 2为试卷
     * @param id   作业ID（homeworkID）或试卷ID（examPaperId）
     */
    public void getOnLineDetailInfos(int type, String id) {
        HashMap<String, Object> map = new HashMap<>();
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        // For any type other than 1 or 2 the url stays empty and no ID key is added, yet the
        // request is still sent with just auth_fix.
        String url = "";
        if (type == 1) {
            map.put("homeworkId", id);
            url = "api/GetHomeworkInfo";
        }else if (type == 2){
            map.put("examPaperId", id);
            url = "api/GetExamPaperInfo";
        }
        if (userInfo != null) {
            map.put("auth_fix", userInfo.getAuth());
            manager.requestDataByPost(mContext, "getOnLineDetailInfos",url, map, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String response) {
                    if (!CommonFunctionUtil.isEmpty(response)) {
                        // Unlike the other presenters, the whole response, not its data field, is
                        // mapped onto OnLineDetail, and a null result sends nothing to the view.
                        OnLineDetail onLineDetail = JSON.parseObject(response, OnLineDetail.class);
                        if (onLineDetail != null) {
                            getView().onSuccess(onLineDetail);
                        }
                    }
                }

                @Override
                protected void onFailture(String errCode, String message) {
                    getView().onFailure(message);
                }
            });
        }
    }

    /**
     * 获取答题数量
     * @param type 1为作业 2为试卷
     * @param id  作业ID（homeworkId）或试卷ID（paperId）
     * @param courseId 课程ID
     */
    public void getCount(int type, String id, String courseId) {
        HashMap<String, Object> map = new HashMap<>();
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        String url = "";
        // The ID key differs by type and also from getOnLineDetailInfos, which uses examPaperId.
        // For example, type 2 with id "p7" posts paperId=p7, auth_fix and courseId to
        // api/GetPaperAnswerCount.
        if (type == 1) {
            map.put("homeworkId", id);
            url = "api/GetAnswerCount";
        }else if (type == 2){
            map.put("paperId", id);
            url = "api/GetPaperAnswerCount";
        }
        if (userInfo != null) {
            map.put("auth_fix", userInfo.getAuth());
            map.put("courseId", courseId);
            manager.requestDataByPost(mContext, "getCount",url, map, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String response) {
                    // The count in the response is not passed on; the view only learns that the
                    // request succeeded.
                    getView().onSuccess(true);
                }

                @Override
                protected void onFailture(String errCode, String message) {
                    getView().onFailure(message);
                }
            });
        }
    }
}
