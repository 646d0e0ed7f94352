/*
 * Handles the main screen's update check and the face check that follows a QR scan. getAppInfo
 * posts the installed version code and hands back UpdateAppInfo. uploadImage sends a local photo
 * to the picture upload service. Once the reply gives the stored image path, it calls compareFace,
 * which posts that image's full URL with the scanned hash and the user's auth. Failures in either
 * step of the face flow reach the view as a BaseObjectUtil tagged UPLOAD_IMAGE.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.renvenia.college.bean.FaceImageResult;
import com.renvenia.college.bean.ValidResult;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UpdateAppInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.AppUtil;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.io.File;
import java.util.HashMap;

/**
 * MainPresenter.
 * 主页
 */
public class MainPresenter extends BasePresenter<IBaseView>{

    private RequestManager manager;

    private BaseActivity mContext;

    public MainPresenter(BaseActivity context) {
        this.mContext = context;
        manager = new RequestManager();
    }

    /**
     * 版本更新
     */
    public void getAppInfo(){
        HashMap<String,Object> paramMap=new HashMap<>();
        // Only the installed version code is sent; no auth is included, so this call does not
        // depend on a stored user.
        paramMap.put("versionCode", AppUtil.getVersionCode(mContext));
        manager.requestDataByPost(mContext, "getAppInfo", "api/UpdateAppInfo", paramMap, new RxSubscriber<String>() {
            @Override
            protected void onSuccess(String result) {
                if(!CommonFunctionUtil.isEmpty(result)){
                    UpdateAppInfo updateAppInfo = JSON.parseObject(result, UpdateAppInfo.class);
                    getView().onSuccess(updateAppInfo);
                }
            }

            @Override
            protected void onFailture(String errCode, String errMsg) {

            }
        });

    }

    /**
     * 上传图片，成功后进行人脸识别
     *
     * @param hash     二维码hash
     * @param filePath 本地图片路径
     */
    public void uploadImage(final String hash, String filePath){
        // A missing or zero-length file is rejected before any network call, with an UPLOAD_IMAGE
        // failure asking the user to retake the photo.
        File file = new File(filePath);
        if (file.exists() && file.length() > 0) {
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("file", file);
            paramMap.put("mode", "public");
            paramMap.put("token", "YOUR_UPLOAD_TOKEN");
            // The upload goes to NetWorkConstant.UPLOAD_PIC plus doc/, not to the API paths used
            // elsewhere. hash is declared final so this callback can capture it and pass it on.
            manager.uploadFileByPost(mContext, NetWorkConstant.UPLOAD_PIC + "doc/", "uploadFaceImage", "upload", paramMap, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String result) {
                    if (!CommonFunctionUtil.isEmpty(result)) {
                        FaceImageResult faceImageResult = JSON.parseObject(result, FaceImageResult.class);
                        if (faceImageResult != null) {
                            // Only getSrcUrl from the upload reply is used. A reply that is empty
                            // or parses to null ends the chain here: compareFace is not called and
                            // the view gets no callback.
                            compareFace(hash, faceImageResult.getSrcUrl());
                        }
                    }
                }

                @Override
                protected void onFailture(String errCode, String errMsg) {
                    getView().onFailure(new BaseObjectUtil("UPLOAD_IMAGE", errMsg));
                }
            });
        } else {
            getView().onFailure(new BaseObjectUtil("UPLOAD_IMAGE", "图片丢失，请重新拍照"));
        }
    }

    /**
     * 人脸识别
     *
     * @param hash 二维码hash
     * @param url  上传图片路径
     */
    public void compareFace(final String hash, String url){
        HashMap<String, Object> paramMap = new HashMap<>();
        // The path from the upload reply is joined onto NetWorkConstant.PIC_PATH; for example, a
        // path x.jpg is sent as PIC_PATH followed by x.jpg.
        paramMap.put("url", NetWorkConstant.PIC_PATH + url);
        paramMap.put("id", hash);
        // Without a stored user, auth_fix is left out but the request is still sent.
        if (UserInfoModel.getUserInfo(mContext) != null) {
            paramMap.put("auth_fix", UserInfoModel.getUserInfo(mContext).getAuth());
        }
        manager.requestDataByPost(mContext, "compareFace", "api/QRcodeFaceCheck", paramMap, new RxSubscriber<String>() {
            @Override
            protected void onSuccess(String result) {
                if (!CommonFunctionUtil.isEmpty(result)) {
                    ValidResult validResult = JSON.parseObject(result, ValidResult.class);
                    if (validResult != null) {
                        getView().onSuccess(validResult);
                    }
                }
            }

            @Override
            protected void onFailture(String errCode, String errMsg) {
                // This uses the same UPLOAD_IMAGE tag as upload failures, so the tag alone does
                // not show which step failed.
                getView().onFailure(new BaseObjectUtil("UPLOAD_IMAGE", errMsg));
            }
        });
    }



}
