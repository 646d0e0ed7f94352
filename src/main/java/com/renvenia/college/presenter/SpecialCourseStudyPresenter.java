/*
 * Loads the content catalog of one course for the signed-in user as a List<CourseCatalog>.
 * getCourseCatalogs does nothing when no user is stored.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.renvenia.college.bean.CourseCatalog;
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

public class SpecialCourseStudyPresenter extends BasePresenter<IBaseView> {

    private BaseActivity mContext;

    private RequestManager manager;

    public SpecialCourseStudyPresenter(BaseActivity mContext){
        this.mContext   = mContext;
        this.manager    = new RequestManager();
    }


    /**
     * 获取专业课内容目录
     */
    public void getCourseCatalogs(String courseId) {
        final UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        // With no stored user no request is sent and the view hears nothing.
        if(userInfo != null) {
            HashMap<String,Object> paramMap = new HashMap<String,Object>();
            paramMap.put("auth_fix", userInfo.getAuth());
            paramMap.put("courseId",courseId);

            manager.requestDataByPost(this.mContext, "getCourseCatalogs", "", paramMap, new RxSubscriber<String>() {

                @Override
                protected void onSuccess(String data) {
                    // A non-JSON response ends in the catch block and reaches the view as a failure.
                    try {
                        // Only the data field is parsed as an array. When data is empty, onSuccess
                        // ends with no view callback.
                        String listStr = CommonFunctionUtil.getValueFromJson(JSON.parseObject(data), "data");
                        if(!CommonFunctionUtil.isEmpty(listStr)) {
                            List<CourseCatalog> list = JSON.parseArray(listStr,CourseCatalog.class);
                            getView().onSuccess(list);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        getView().onFailure("返回数据解析出错！");
                    }


                }
                @Override
                protected void onFailture(String errCode, String errorMsg) {
                    // Network and server errors keep their own message; parse errors use the fixed
                    // text above.
                    getView().onFailure(errorMsg);
                }

            });
        }

    }



}
