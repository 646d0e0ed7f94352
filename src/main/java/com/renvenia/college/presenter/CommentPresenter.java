/*
 * Reads and submits the signed-in user's rating comment for one cell. getComment posts the auth
 * token and cellid and delivers a parsed Comment. uploadComment posts cellid, score and content
 * and delivers true after a toast. Both methods do nothing when no user info is stored, and both
 * pass server failures on as the error text.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.Comment;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;

import java.util.HashMap;

/**
 * @Description: 评论
 */
public class CommentPresenter extends BasePresenter<IBaseView> {
    /**
     * Used as the context for the user-info lookup, the requests and the toast.
     */
    private BaseActivity mContext;
    private RequestManager manager;

    public CommentPresenter(BaseActivity context) {
        mContext = context;
        manager = new RequestManager();
    }

    public void getComment(String cellId){
        HashMap<String, Object> param = new HashMap<>();
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            param.put("auth_fix", userInfo.getAuth());
            param.put("cellid", cellId);
            manager.requestDataByPost(mContext, "getComment", "api/GetCommentRate ", param,
                    new RxSubscriber<String>() {
                        @Override
                        protected void onFailture(String code, String error) {
                            getView().onFailure(error);
                        }

                        @Override
                        protected void onSuccess(String response) {
                            // An empty response body leads to no callback.
                            if (!CommonFunctionUtil.isEmpty(response)) {
                                try {
                                    JSONObject json = JSONObject.parseObject(response);
                                    String data = CommonFunctionUtil.getValueFromJson(json,"data");
                                    Comment commentData = JSON.parseObject(data,Comment.class);
                                    getView().onSuccess(commentData);
                                } catch (Exception e) {
                                    getView().onSuccess("none");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * score is sent as an int; no range is checked here, so any value goes to the server.
     */
    public void uploadComment(String cellId,int score,String content){
        HashMap<String, Object> param = new HashMap<>();
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            param.put("auth_fix", userInfo.getAuth());
            param.put("cellid", cellId);
            param.put("score", score);
            param.put("content", content);
            manager.requestDataByPost(mContext, "uploadComment", "api/CommentRate ", param,
                    new RxSubscriber<String>() {
                        @Override
                        protected void onFailture(String code, String error) {
                            getView().onFailure(error);
                        }

                        @Override
                        protected void onSuccess(String response) {
                            // The toast is shown before the view is told; the reply body is not
                            // read.
                            ToastUtil.showCenterToast(mContext,"评分成功！");
                            getView().onSuccess(true);
                        }
                    });
        }
    }

}
