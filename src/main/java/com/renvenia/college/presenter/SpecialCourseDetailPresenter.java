/*
 * Loads the detail of one special course for the signed-in user and hands it to the view as a
 * SpecialCourseDetailInfo. getSpeicalCourseDetailInfos does nothing when no user is stored.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.renvenia.college.bean.SpecialCourseDetailInfo;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.util.HashMap;

public class SpecialCourseDetailPresenter extends BasePresenter<IBaseView> {

    private BaseActivity mContext;

    private RequestManager manager;

    public SpecialCourseDetailPresenter(BaseActivity mContext){
        this.mContext   = mContext;
        this.manager    = new RequestManager();

    }


    /**
     * 获取专业课详情
     */
    public void getSpeicalCourseDetailInfos(String courseOpenId) {
        final UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        // With no stored user no request goes out and the view gets no callback.
        if(userInfo != null) {
            HashMap<String,Object> paramMap = new HashMap<String,Object>();
            paramMap.put("auth_fix", userInfo.getAuth());
            paramMap.put("courseOpenId",courseOpenId);


            manager.requestDataByPost(this.mContext, "getSpecialCourseDetailInfos", "api/new/GetSpecialCourseInfo", paramMap, new RxSubscriber<String>() {

                @Override
                protected void onSuccess(String response) {
                    if (!CommonFunctionUtil.isEmpty(response)) {
                        // The whole response body, not a data field, is mapped onto
                        // SpecialCourseDetailInfo. No try/catch surrounds this parse, so how
                        // malformed JSON is handled depends on RxSubscriber.
                        SpecialCourseDetailInfo specialCourseDetailInfo = JSON.parseObject(response, SpecialCourseDetailInfo.class);
                        // A null parse result ends with no view callback.
                        if(specialCourseDetailInfo != null) {
                            getView().onSuccess(specialCourseDetailInfo);
                        }
                    }
                }
                @Override
                protected void onFailture(String errCode, String errorMsg) {
                    // Server errors reach the view as the plain message string.
                    getView().onFailure(errorMsg);
                }

            });
        }

    }
}
