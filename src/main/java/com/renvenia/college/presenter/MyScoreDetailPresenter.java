/*
 * Loads the details of one score record for the signed-in user. getMyScoreDetail posts the stored
 * auth with the score id and the course open id. It takes the score field out of the JSON reply
 * and parses it into MyScoreDetail for the view. Server errors reach onFailure as message text.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.MyScoreDetail;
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
 * MyScoreDetailPresenter.
 * 我的成绩详情
 */
public class MyScoreDetailPresenter extends BasePresenter<IBaseView> {

    private RequestManager manager;

    private BaseActivity mContext;

    public MyScoreDetailPresenter(BaseActivity context) {
        this.mContext = context;
        manager = new RequestManager();
    }

    /**
     * 获取成绩详情
     *
     * @param scoreId      成绩Id
     * @param courseOpenId 该课程开办号
     */
    public void getMyScoreDetail(String scoreId, String courseOpenId) {
        HashMap<String, Object> paramMap = new HashMap<>();
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        // With no stored user, the request is skipped and no callback is made.
        if (userInfo != null) {
            paramMap.put("auth_fix", userInfo.getAuth());
            paramMap.put("scoreId", scoreId);
            // The course id goes under the key CourseOpenId with a capital C, unlike the
            // courseOpenId key the e-book presenters send.
            paramMap.put("CourseOpenId", courseOpenId);
            manager.requestDataByPost(mContext, "getMyScoreDetail", "api/GetScoreInfo", paramMap,
                    new RxSubscriber<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            if (!CommonFunctionUtil.isEmpty(result)) {
                                try {
                                    // The detail sits inside a wrapper under score; for example, a
                                    // reply {"score":{...}} yields one MyScoreDetail built from
                                    // the inner object.
                                    JSONObject jsonObject = JSON.parseObject(result);
                                    String score = CommonFunctionUtil.getValueFromJson(jsonObject, "score");
                                    // A missing or empty score field, or one that parses to null,
                                    // ends here without a callback.
                                    if (!CommonFunctionUtil.isEmpty(score)) {
                                        MyScoreDetail myScoreDetail = JSON.parseObject(score, MyScoreDetail.class);
                                        if (myScoreDetail != null) {
                                            getView().onSuccess(myScoreDetail);
                                        }
                                    }
                                } catch (Exception ex) {
                                    // Malformed JSON is caught and only printed, leaving the view
                                    // with neither a success nor a failure callback.
                                    ex.printStackTrace();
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
