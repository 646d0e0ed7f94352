/*
 * Lists the teacher's exam rooms and uploads an exam-site photo, then records its address against
 * a room. getTeacherExamInfos maps the whole reply onto one TeacherExamInfo. The upload is a
 * two-step chain: uploadExamSiteImage sends the file, and once the reply carries a srcUrl it calls
 * updateExamSitePhoto to store NetWorkConstant.PIC_PATH + srcUrl for the room. Every outcome of
 * that chain reaches the view as a BaseObjectUtil tagged "UPLOAD_IMAGE", whichever step produced
 * it.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.TeacherExamInfo;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.constant.RequestConstant;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.io.File;
import java.util.HashMap;

public class TeacherMainPresenter extends BasePresenter<IBaseView> {
    private BaseActivity mContext;
    private RequestManager manager;

    public TeacherMainPresenter(BaseActivity mContext) {
        this.mContext = mContext;
        manager = new RequestManager();
    }

    /**
     * serachKey is optional; a null or empty value leaves the searchKey key out of the request.
     */
    public void getTeacherExamInfos(String serachKey){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if(userInfo != null){
            HashMap<String , Object> params = new HashMap<>();
            params.put("auth_fix" , userInfo.getAuth());
            if (!CommonFunctionUtil.isEmpty(serachKey))
                params.put("searchKey" , serachKey);
            manager.requestDataByPost(mContext, "getTeacherExamInfos", "api/new/TeacherExamRoom", params, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String t) {
                    if(!CommonFunctionUtil.isEmpty(t)){
                        // The whole body, not a "data" field, is mapped onto TeacherExamInfo.
                        // There is no try block, so a parse exception is not caught inside this
                        // callback.
                        TeacherExamInfo info = JSON.parseObject(t , TeacherExamInfo.class);
                        // A null parse result produces no view callback.
                        if(info != null){
                            getView().onSuccess(info);
                        }
                    }
                }

                @Override
                protected void onFailture(String code, String message) {
                    getView().onFailure(message);
                }
            });
        }
    }

    /**
     * A missing or zero-length file fails at once with a message asking for a new photo, before
     * any network work. id is not sent with the upload; it is only kept for the follow-up call.
     */
    public void uploadExamSiteImage(String id , String path){
        File file = new File(path);
        if(file.exists() && file.length() > 0){
            HashMap<String , Object> params = new HashMap<>();
            params.put("file", file);
            params.put("mode" , "public");
            params.put("token" , "YOUR_UPLOAD_TOKEN");
            // Unlike the other calls, the base address NetWorkConstant.UPLOAD_PIC + "doc/" is
            // passed explicitly, and no auth_fix value is included.
            manager.uploadFileByPost(mContext, NetWorkConstant.UPLOAD_PIC + "doc/", "uploadExamSiteImage", "upload", params, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String t) {
                    if(!CommonFunctionUtil.isEmpty(t)){
                        try{
                            JSONObject srcObj = JSON.parseObject(t);
                            String srcUrl = CommonFunctionUtil.getValueFromJson(srcObj , "srcUrl");
                            // The second request starts only after the upload has answered. id is
                            // passed through unchanged and becomes roomId there. A reply without
                            // srcUrl stored nothing.
                            if(!CommonFunctionUtil.isEmpty(srcUrl)){
                                updateExamSitePhoto(id , srcUrl);
                            }else{
                                getView().onFailure(new BaseObjectUtil("UPLOAD_IMAGE" , "图片上传失败，请重新上传！"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            getView().onFailure(new BaseObjectUtil("UPLOAD_IMAGE" , "返回数据解析出错！"));
                        }
                    }
                }

                @Override
                protected void onFailture(String code, String message) {
                    getView().onFailure(new BaseObjectUtil("UPLOAD_IMAGE" , message));
                }
            });
        }else{
            getView().onFailure(new BaseObjectUtil("UPLOAD_IMAGE" , "图片丢失，请重新拍照"));
        }
    }

    /**
     * This is public, so it can also be called directly with a srcUrl from an earlier upload.
     * srcUrl is joined to PIC_PATH with no separator added; for example, "a/b.jpg" is sent as
     * PIC_PATH followed by "a/b.jpg".
     */
    public void updateExamSitePhoto(String id , String srcUrl){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        // Without stored user info the chain stops here with no callback, after the file has
        // already been uploaded.
        if(userInfo != null){
            HashMap<String , Object> params = new HashMap<>();
            params.put("auth_fix" , userInfo.getAuth());
            params.put("roomId" , id);
            params.put("url" , NetWorkConstant.PIC_PATH + srcUrl);
            manager.requestDataByPost(mContext, "updateExamSitePhoto", RequestConstant.UPLOAD_EXAM_SITE_PHOTO, params, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String t) {
                    if(!CommonFunctionUtil.isEmpty(t)){
                        // Any non-empty reply counts as success; the body is not inspected.
                        getView().onSuccess(new BaseObjectUtil("UPLOAD_IMAGE" , "上传成功！"));
                    }
                }

                @Override
                protected void onFailture(String code, String message) {
                    // The tag matches the upload step, so the view handles a failure from either
                    // step the same way.
                    getView().onFailure(new BaseObjectUtil("UPLOAD_IMAGE" , message));
                }
            });
        }
    }
}
