/*
 * Sends the question-detail screen's server calls: loading one question, deleting a question or a
 * reply, and setting the top, essence or lock flag on questions and replies. Each public method
 * reads the stored user from UserInfoModel and does nothing when there is none. Otherwise it posts
 * a HashMap holding the auth value plus one id through the shared RequestManager. Results come
 * back on an RxSubscriber and go to the attached view through getView(), either as a parsed
 * QuestionDetail or as a BaseObjectUtil whose first string tells the view which action succeeded.
 * The callbacks call getView() without a null check, so a view must be attached when a response
 * arrives.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.QuestionDetail;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.util.HashMap;

public class QuestionDetailPresenter extends BasePresenter<IBaseView> {


    /**
     * Created once in the constructor and reused for every request this presenter sends.
     */
    private RequestManager          manager;
    /**
     * Used both to read the stored user and as the context handed to each request.
     */
    private BaseActivity            mContext;

    public QuestionDetailPresenter(BaseActivity mContext){
        this.mContext   = mContext;
        this.manager    = new RequestManager();
    }

    /**
     * 获取问题详情
     * @param topicId
     */
    public void getQuestionDetailInfo(final String topicId) {
        // With no stored user no request is made and the view gets neither onSuccess nor
        // onFailure.
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if(userInfo != null) {
            HashMap<String,Object> paramMap = new HashMap<>();
            paramMap.put("auth_fix", userInfo.getAuth());
            // This endpoint takes the key topicId in lower camel case, while the delete and edit
            // calls below send TopicId.
            paramMap.put("topicId",topicId);
            manager.requestDataByPost(mContext, "getQuestionDetailInfo", "api/GetOnlineTalkInfo", paramMap, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String response) {
                    // Only the response's data field is mapped onto QuestionDetail. An empty body
                    // or empty data ends with no view callback, and a parse exception is only
                    // printed, so the view hears nothing then either.
                    if(!CommonFunctionUtil.isEmpty(response)) {
                        try {
                            String data = CommonFunctionUtil.getValueFromJson(JSON.parseObject(response), "data");
                            if(!CommonFunctionUtil.isEmpty(data)) {
                                QuestionDetail questionDetail = JSON.parseObject(data, QuestionDetail.class);
                                getView().onSuccess(questionDetail);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                protected void onFailture(String errCode, String errorMsg) {
                    // The server's error message is passed on as a plain string.
                    getView().onFailure(errorMsg);
                }
            });
        }
    }

    /**
     * 删除问题
     * @param topicId
     */
    public void delQuestion(String topicId){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if(userInfo != null) {
            HashMap<String,Object> paramMap = new HashMap<>();
            paramMap.put("auth_fix", userInfo.getAuth());
            paramMap.put("TopicId",topicId);
            // The response body is never read; success alone decides the callback.
            manager.requestDataByPost(mContext, "delQuestion", "api/DeleteTopic", paramMap, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String response) {
                    // The view tells this result apart by the tag DEL_BLOG_SUCCESS; the second
                    // value is left empty.
                    getView().onSuccess(new BaseObjectUtil("DEL_BLOG_SUCCESS",""));
                }

                @Override
                protected void onFailture(String errCode, String errorMsg) {
                    // Failure sends a BaseObjectUtil tagged DEL_BLOG_FAILURE instead of the
                    // message, so errCode and errorMsg do not reach the view.
                    getView().onFailure(new BaseObjectUtil("DEL_BLOG_FAILURE",""));
                }
            });
        }
    }

    /**
     * 删除回复
     * @param replyId
     */
    public void delRepay(final String replyId) {
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if(userInfo != null) {
            HashMap<String,Object> paramMap = new HashMap<>();
            paramMap.put("auth_fix", userInfo.getAuth());
            // Replies are addressed by ReplyId, not by a topic id.
            paramMap.put("ReplyId",replyId);
            manager.requestDataByPost(mContext, "delRepay", "api/DeleteReply", paramMap, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String response) {
                    // Success is tagged DEL_REPLY_SUCCESS, but failure passes the raw error
                    // string, unlike delQuestion.
                    getView().onSuccess(new BaseObjectUtil("DEL_REPLY_SUCCESS",""));
                }

                @Override
                protected void onFailture(String errCode, String errorMsg) {
                    getView().onFailure(errorMsg);
                }
            });
        }
    }

    /**
     * 问题置顶
     * @param topicId
     */
    public void setQuestionTop(String topicId){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if(userInfo != null) {
            HashMap<String,Object> paramMap = new HashMap<>();
            paramMap.put("auth_fix", userInfo.getAuth());
            paramMap.put("TopicId",topicId);

            manager.requestDataByPost(mContext, "setQuestionTop", "api/editTop", paramMap, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String response) {
                    try{
                        // The msg field of the response becomes the second value of the result, so
                        // the view can show the server's own text. A body that is not JSON is
                        // caught and only printed, with no view callback.
                        JSONObject object = JSON.parseObject(response);
                        String info = CommonFunctionUtil.getValueFromJson(object, "msg");
                        getView().onSuccess(new BaseObjectUtil("SET_QUESTION_TOP_SUCCESS", info));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailture(String errCode, String errorMsg) {
                    getView().onFailure(errorMsg);
                }
            });
        }
    }

    /**
     * 问题加精
     * @param topicId
     */
    public void setQuestionEssence(String topicId){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);

        if(userInfo != null) {
            HashMap<String,Object> paramMap = new HashMap<>();
            paramMap.put("auth_fix", userInfo.getAuth());
            paramMap.put("TopicId",topicId);

            // Same request shape as setQuestionTop, sent to api/editEssence; success is tagged
            // SET_QUESTION_ESSENCE_SUCCESS.
            manager.requestDataByPost(mContext, "setQuestionEssence", "api/editEssence", paramMap, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String response) {
                    try {
                        JSONObject object = JSON.parseObject(response);
                        String info = CommonFunctionUtil.getValueFromJson(object, "msg");
                        getView().onSuccess(new BaseObjectUtil("SET_QUESTION_ESSENCE_SUCCESS", info));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                protected void onFailture(String errCode, String errorMsg) {
                    getView().onFailure(errorMsg);
                }
            });
        }
    }

    /**
     * 问题锁定
     * @param topicId
     */
    public void setQuestionLock(String topicId){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);

        if(userInfo != null) {
            HashMap<String,Object> paramMap = new HashMap<>();
            paramMap.put("auth_fix", userInfo.getAuth());
            paramMap.put("TopicId",topicId);

            // Same request shape again, sent to api/editLock; success is tagged
            // SET_QUESTION_LOCK_SUCCESS.
            manager.requestDataByPost(mContext, "setQuestionLock", "api/editLock", paramMap, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String response) {
                    try {
                        JSONObject object = JSON.parseObject(response);
                        String info = CommonFunctionUtil.getValueFromJson(object, "msg");
                        getView().onSuccess(new BaseObjectUtil("SET_QUESTION_LOCK_SUCCESS", info));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                protected void onFailture(String errCode, String errorMsg) {
                    getView().onFailure(errorMsg);
                }
            });
        }
    }

    /**
     * 回复置顶
     * @param replyId
     */
    public void setReplyTop(String replyId){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);

        if(userInfo != null) {
            HashMap<String,Object> paramMap = new HashMap<>();
            paramMap.put("auth_fix", userInfo.getAuth());
            // The reply edit calls send ReplyId where the question edit calls send TopicId.
            paramMap.put("ReplyId", replyId);

            manager.requestDataByPost(mContext, "setQuestionTop", "api/editReplyTop", paramMap, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String response) {
                    try{
                        JSONObject object = JSON.parseObject(response);
                        String info = CommonFunctionUtil.getValueFromJson(object, "msg");
                        // The tag SET_REPLY_TOP_SUCCESS lets the view tell this apart from the
                        // question top result.
                        getView().onSuccess(new BaseObjectUtil("SET_REPLY_TOP_SUCCESS", info));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailture(String errCode, String errorMsg) {
                    getView().onFailure(errorMsg);
                }
            });
        }
    }

    /**
     * 回复加精
     * @param replyId
     */
    public void setReplyEssence(String replyId){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);

        if(userInfo != null) {
            HashMap<String,Object> paramMap = new HashMap<>();
            paramMap.put("auth_fix", userInfo.getAuth());
            paramMap.put("ReplyId",replyId);

            manager.requestDataByPost(mContext, "setReplyEssence", "api/editReplyEssence", paramMap, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String response) {
                    try {
                        JSONObject object = JSON.parseObject(response);
                        String info = CommonFunctionUtil.getValueFromJson(object, "msg");
                        // Success carries the server's msg text under the tag
                        // SET_REPLY_ESSENCE_SUCCESS; parse errors are printed only.
                        getView().onSuccess(new BaseObjectUtil("SET_REPLY_ESSENCE_SUCCESS", info));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                protected void onFailture(String errCode, String errorMsg) {
                    getView().onFailure(errorMsg);
                }
            });
        }
    }

}
