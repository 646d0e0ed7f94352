/*
 * Looks up schools by name and gives the view the matching SchoolInfo list. It sends a GET, the
 * only one in these files, with no auth value and no stored-user check. The view handed to the
 * constructor doubles as the request context.
 */
package com.renvenia.college.presenter;

import com.renvenia.college.bean.SchoolInfo;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginNotePresenter extends BasePresenter<IBaseView> {
    private RequestManager manager;
    private BaseActivity mContext;

    public LoginNotePresenter(IBaseView baseView) {
        // The view must be a BaseActivity: the cast throws ClassCastException for any other
        // IBaseView.
        mContext= (BaseActivity) baseView;
        manager=new RequestManager();
    }


    public void getSchoolIdByName(String name) {
        Map<String, Object> params = new HashMap<>();
        // The name is sent unchanged under the key "name".
        params.put("name", name);
        manager.requestDataByGet(mContext, "getSchoolIdByName","api/getschoollist", params, new RxSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
                com.alibaba.fastjson.JSONObject result;
                List<SchoolInfo> schoolList;
                String schoolInfo;
                if (!CommonFunctionUtil.isEmpty(data)) {
                    try {
                        result = com.alibaba.fastjson.JSONObject.parseObject(data);
                        // The school array sits in the reply's "schoolList" field and is parsed in
                        // a second step.
                        schoolInfo = CommonFunctionUtil.getValueFromJson(result, "schoolList");

                        if (!CommonFunctionUtil.isEmpty(schoolInfo)) {
                            schoolList = com.alibaba.fastjson.JSONObject.parseArray(schoolInfo, SchoolInfo.class);
                            // A null list is filtered out, so the view is called only with a
                            // parsed list.
                            if(schoolList!=null){
                                getView().onSuccess(schoolList);
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are printed only; the view is not told.
                        e.printStackTrace();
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
