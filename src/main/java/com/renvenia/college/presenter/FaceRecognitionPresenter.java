/*
 * Checks a photo against a stored face in two chained network steps. uploadFaceImage verifies that
 * the local file exists and is non-empty, uploads it to the picture server and, on success, calls
 * compareFace with the returned source URL. compareFace posts that URL, prefixed with the picture
 * path, together with the id to the verification endpoint, and passes the parsed ValidResult to
 * the view. A missing file, a failed upload and a failed comparison all reach the view under the
 * same UPLOAD_IMAGE tag.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.FaceImageResult;
import com.renvenia.college.bean.ValidResult;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FaceRecognitionPresenter extends BasePresenter<IBaseView> {
    private RequestManager manager;
    private BaseActivity mContext;

    public FaceRecognitionPresenter(BaseActivity mContext) {
        this.mContext = mContext;
        manager = new RequestManager();
    }

    /**
     * id is final so the upload callback can hand it on to compareFace.
     */
    public void uploadFaceImage(final String id, String path) {
        final File file = new File(path);
        // A missing or zero-length file is reported at once, before any network call.
        if (!file.exists() || file.length() <=0){
            getView().onFailure(new BaseObjectUtil("UPLOAD_IMAGE","图片丢失，请重新拍照"));
        }else {
            Map<String, Object> infoMap = new HashMap<>();
            // The File object itself goes into the map under "file", beside the mode and token
            // strings.
            infoMap.put("file", file);
            infoMap.put("mode", "public");
            infoMap.put("token", "YOUR_UPLOAD_TOKEN");
            // The upload URL is NetWorkConstant.UPLOAD_PIC followed by doc/.
            manager.uploadFileByPost(mContext, NetWorkConstant.UPLOAD_PIC + "doc/", "uploadFaceImage", "upload", infoMap, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String data) {
                    if (!CommonFunctionUtil.isEmpty(data)) {
                        // An empty reply or a null parse result ends the chain with no view call.
                        FaceImageResult imageResult = JSONObject.parseObject(data, FaceImageResult.class);
                        if (imageResult != null) {
                            // the uploaded image is then compared against the stored face
                            compareFace(id, imageResult.getSrcUrl());
                        }
                    }
                }

                @Override
                protected void onFailture(String errCode, String errMsg) {
                    getView().onFailure(new BaseObjectUtil("UPLOAD_IMAGE", errMsg));
                }
            });
        }

    }

    public void compareFace(String id, String srcUrl) {
        Map<String, Object> infoMap = new HashMap<>();
        // srcUrl is taken as relative: PIC_PATH is put in front, so "a/b.jpg" is sent as PIC_PATH
        // + "a/b.jpg".
        infoMap.put("url", NetWorkConstant.PIC_PATH + srcUrl);
        infoMap.put("id", id);
        manager.requestDataByPost(mContext, "compareFace", "api/new/FaceVerify", infoMap, new RxSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
                if (!CommonFunctionUtil.isEmpty(data)) {
                    ValidResult result = JSONObject.parseObject(data, ValidResult.class);
                    if (result != null) {
                        getView().onSuccess(result);
                    }
                }
            }

            @Override
            protected void onFailture(String errCode, String errMsg) {
                getView().onFailure(new BaseObjectUtil("UPLOAD_IMAGE", errMsg));
            }
        });
    }
}
