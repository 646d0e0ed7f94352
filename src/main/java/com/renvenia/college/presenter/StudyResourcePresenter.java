/*
 * Fetches the resource list of one course for the signed-in user and hands it to the view as a
 * List<StudyResource>. The user's auth value travels with the request. Without a stored UserInfo
 * nothing is sent and the view gets no callback.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.StudyResource;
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

public class StudyResourcePresenter extends BasePresenter<IBaseView> {
    private BaseActivity mContext;
    private RequestManager manager;

    public StudyResourcePresenter(BaseActivity mContext){
        this.mContext = mContext;
        manager = new RequestManager();
    }

    /**
     * courseId is sent under the key courseOpenId.
     */
    public void getStudyResource(String courseId){
        HashMap<String ,  Object> params = new HashMap<>();
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        // Without stored user info there is no request and no callback, so a view waiting on this
        // call gets no answer.
        if(userInfo != null){
            params.put("auth_fix" , userInfo.getAuth());
            params.put("courseOpenId" , courseId);
            manager.requestDataByPost(mContext, "getStudyResource", "api/GetCourseeProcess", params, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String t) {
                    if(!CommonFunctionUtil.isEmpty(t)){
                        try {
                            JSONObject jsonObject = JSON.parseObject(t);
                            // Only a non-empty "data" string is parsed, and its elements map onto
                            // StudyResource.
                            String dataStr = CommonFunctionUtil.getValueFromJson(jsonObject , "data");
                            if(!CommonFunctionUtil.isEmpty(dataStr)){
                                List<StudyResource> list = JSON.parseArray(dataStr , StudyResource.class);
                                getView().onSuccess(list);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                protected void onFailture(String code, String message) {
                    // A network or server failure passes the bare message string to the view.
                    getView().onFailure(message);
                }
            });
        }
    }
}
