/*
 * Fetches the study details of one cell for the signed-in user and passes them to the view as a
 * CourseStudy. The POST is sent only when a user is stored, and the whole reply body maps to the
 * bean, with no field unwrapped first.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.CourseStudy;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.util.HashMap;
import java.util.Map;

public class CourseStudyPresenter extends BasePresenter<IBaseView> {
    private RequestManager manager;
    private BaseActivity mContext;

    public CourseStudyPresenter(BaseActivity mContext) {
        this.mContext = mContext;
        manager = new RequestManager();
    }

    public void getCourseStudyInfo(String cellId) {
        Map<String, Object> infoMap = new HashMap<>();
        // With no stored user nothing is requested and the view is not called.
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            infoMap.put("auth_fix", userInfo.getAuth());
            // The cell id goes under the all-lower-case key "cellid".
            infoMap.put("cellid", cellId);
            // isIOS is always false from this method and is put in as a Boolean, not a string.
            infoMap.put("isIOS",false);

            manager.requestDataByPost(mContext, "getCourseStudyInfo", "api/GetCellInfo", infoMap, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String data) {
                    if (!CommonFunctionUtil.isEmpty(data)) {
                        CourseStudy courseStudyInfo = JSONObject.parseObject(data, CourseStudy.class);
                        // A null result from the parse is filtered out before the view is called.
                        if (courseStudyInfo != null){
                            getView().onSuccess(courseStudyInfo);
                        }
                    }
                }

                @Override
                protected void onFailture(String errCode, String errMsg) {
                    getView().onFailure(errMsg);
                }
            });
        }
    }
}
