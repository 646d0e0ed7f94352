/*
 * Publishes course questions, posts replies to them and uploads pictures. Each result reaches the
 * view wrapped in a BaseObjectUtil whose key names the action and its outcome, such as
 * PUBLISH_QUESTION_SUCCESS or UPLOAD_PIC_FAILURE, so one view can tell the three flows apart.
 * Publishing and replying need stored user info and send nothing without it, while uploadPic does
 * not read it.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.io.File;
import java.util.HashMap;

public class PublishQuestionPresenter extends BasePresenter<IBaseView> {
    private BaseActivity mContext;
    private RequestManager manager;

    public PublishQuestionPresenter(BaseActivity context) {
        mContext = context;
        manager = new RequestManager();
    }

    /**
     * 发布提问
     *
     * @param openId
     * @param title
     * @param content
     * @param imgUrl
     */
    public void publishQuestion(String openId, String title, String content, String imgUrl) {
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("auth_fix", userInfo.getAuth());
            map.put("CourseOpenId", openId);
            map.put("Title", title);
            map.put("Content", content);
            // The picture URL goes under PictureUrls here but under PictureUrl in replyQuestion;
            // keep each key as it stands when editing either method.
            map.put("PictureUrls", imgUrl);
            manager.requestDataByPost(mContext, "publishQuestion", "api/AddTopic", map, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String response) {
                    getView().onSuccess(new BaseObjectUtil("PUBLISH_QUESTION_SUCCESS",""));
                }

                @Override
                protected void onFailture(String errCode, String message) {
                    // The server message travels inside the failure object so the view can show
                    // it, while the success object carries an empty value.
                    getView().onFailure(new BaseObjectUtil("PUBLISH_QUESTION_FAILURE",message));
                }
            });
        }
    }

    /**
     * 回复提问
     *
     * @param openId
     * @param topicId
     * @param content
     * @param imgUrl
     */
    public void replyQuestion(String openId, String topicId, String content, String imgUrl) {
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("auth_fix", userInfo.getAuth());
            map.put("CourseOpenId", openId);
            map.put("TopicId", topicId);
            map.put("Content", content);
            map.put("PictureUrl", imgUrl);
            manager.requestDataByPost(mContext, "replyQuestion", "api/AddReply", map, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String response) {
                    getView().onSuccess(new BaseObjectUtil("REPLY_QUESTION_SUCCESS", ""));
                }

                @Override
                protected void onFailture(String errCode, String message) {
                    getView().onFailure(new BaseObjectUtil("REPLY_QUESTION_FAILURE", message));
                }
            });
        }
    }

    /**
     * 上传图片
     */
    public void uploadPic(String path) {
        // A path starting with PIC_PATH has the shape this method produces after a successful
        // upload, so it is reported as uploaded at once, without a new request. path must not be
        // null, since startsWith is called on it directly.
        if (path.startsWith(NetWorkConstant.PIC_PATH)) {
            getView().onSuccess(new BaseObjectUtil("UPLOAD_PIC_SUCCESS", path));
        } else {
            HashMap<String, Object> map = new HashMap<>();
            // The map mixes plain form fields with a File entry. uploadFileByPost receives them
            // together, along with NetWorkConstant.UPLOAD_PIC and the tag uploadPic.
            map.put("token", "YOUR_UPLOAD_TOKEN");
            map.put("mode", "public");
            map.put("file", new File(path));
            manager.uploadFileByPost(mContext, NetWorkConstant.UPLOAD_PIC, "uploadPic", "doc/upload", map, new RxSubscriber<String>() {
                @Override
                protected void onFailture(String errCode, String message) {
                    // Network failures drop the server message and send an empty payload, unlike
                    // publishing and replying.
                    getView().onFailure(new BaseObjectUtil("UPLOAD_PIC_FAILURE", ""));
                }

                @Override
                protected void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(response);
                        String imgUrl = CommonFunctionUtil.getValueFromJson(jsonObject, "srcUrl");
                        // An empty srcUrl or a parse error is a failed upload.
                        if (!CommonFunctionUtil.isEmpty(imgUrl)) {
                            // The returned srcUrl is prefixed with PIC_PATH. For example, srcUrl
                            // "a/b.jpg" becomes PIC_PATH + "a/b.jpg", and a later call with that
                            // path skips the upload.
                            getView().onSuccess(new BaseObjectUtil("UPLOAD_PIC_SUCCESS", NetWorkConstant.PIC_PATH + imgUrl));
                        } else {
                            getView().onFailure(new BaseObjectUtil("UPLOAD_PIC_FAILURE", ""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse error is also reported as a failure, so the view is not left
                        // waiting.
                        getView().onFailure(new BaseObjectUtil("UPLOAD_PIC_FAILURE", ""));
                    }
                }
            });
        }
    }
}
