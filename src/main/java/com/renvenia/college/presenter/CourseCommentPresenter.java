/*
 * Loads a course's comments, checks whether the signed-in user has commented on it, and adds a
 * comment with a rating. Each method reads stored user info, sends nothing if none is stored, and
 * posts the auth token plus courseId. Replies reach the attached view, which tells results apart
 * by type. getComments gives a List of CourseComment, isComment gives the string "Commented" or
 * "unCommented", and addComments gives Boolean true.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.CourseComment;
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

public class CourseCommentPresenter extends BasePresenter<IBaseView> {
    private BaseActivity mContext;
    /**
     * One RequestManager is shared by all three methods of a presenter instance.
     */
    private RequestManager manager = new RequestManager();

    public CourseCommentPresenter(BaseActivity context) {
        mContext = context;
    }

    public void getComments(String courseId){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("auth_fix", userInfo.getAuth());
            param.put("courseId", courseId);
            manager.requestDataByPost(mContext, "getComments", "", param,
                    new RxSubscriber<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            try {
                                JSONObject json = JSON.parseObject(response);
                                String data = CommonFunctionUtil.getValueFromJson(json,"data");
                                // An empty "data" field leads to no callback. An exception is only
                                // printed, so the view is not told about it either.
                                if (!CommonFunctionUtil.isEmpty(data)) {
                                    List<CourseComment> courseComments = JSON.parseArray(data, CourseComment.class);
                                    getView().onSuccess(courseComments);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onFailture(String code, String error) {
                            getView().onFailure(error);
                        }
                    });
        }
    }

    /**
     * Sends the same tag, path and parameters as getComments. The only difference is that the
     * reply is read for its top-level "isComment" field instead of "data".
     */
    public void isComment(String courseId){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("auth_fix", userInfo.getAuth());
            param.put("courseId", courseId);
            manager.requestDataByPost(mContext, "getComments", "", param,
                    new RxSubscriber<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            try {
                                JSONObject json = JSON.parseObject(response);
                                String isComment = CommonFunctionUtil.getValueFromJson(json,"isComment");
                                // parseBoolean is true only for "true" in any letter case. A
                                // missing field, "1" or "yes" all give false and so report
                                // "unCommented"; for example, {"isComment":"TRUE"} reports
                                // "Commented".
                                boolean comment = Boolean.parseBoolean(isComment);
                                if (comment) {
                                    getView().onSuccess("Commented");
                                } else {
                                    getView().onSuccess("unCommented");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        protected void onFailture(String code, String error) {
                            getView().onFailure(error);
                        }
                    });
        }
    }

    /**
     * rate is sent as an int with no range check here. The reply body is ignored, and the view
     * simply receives true.
     */
    public void addComments(String courseId,String content,int rate){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("auth_fix", userInfo.getAuth());
            param.put("courseId", courseId);
            param.put("content", content);
            param.put("rate", rate);
            manager.requestDataByPost(mContext, "addComments", "api/CommentRate ", param,
                    new RxSubscriber<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            getView().onSuccess(true);
                        }

                        @Override
                        protected void onFailture(String code, String error) {
                            // The server's error text is passed to the view unchanged.
                            getView().onFailure(error);
                        }
                    });
        }
    }

}
