/*
 * Fetches the logged-in user's profile and passes it to the view as a PersonInfo. The request
 * carries only the stored auth value and is skipped when no user info is stored. The response's
 * "data" field holds the profile JSON, which is parsed into PersonInfo.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.PersonInfo;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.util.HashMap;

public class PersonInfoPresenter extends BasePresenter<IBaseView> {

    private BaseActivity mContext;
    private RequestManager manager;

    public PersonInfoPresenter(BaseActivity context) {
        mContext = context;
        manager = new RequestManager();
    }

    /**
     * 获取当前登录用户信息
     */
    public void getPersonInfo() {
        HashMap<String, Object> map = new HashMap<>();
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            map.put("auth_fix", userInfo.getAuth());
            manager.requestDataByPost(mContext, "getPersonInfo", "api/GetUserInfo", map, new RxSubscriber<String>() {
                @Override
                protected void onFailture(String errCode, String message) {
                    // Failures delivered here reach the view as the message text; errCode is not
                    // passed on.
                    getView().onFailure(message);
                }

                @Override
                protected void onSuccess(String response) {
                    // An empty response, an empty data field, a null result or a parse error all
                    // end silently, and the view gets neither onSuccess nor onFailure.
                    if (!CommonFunctionUtil.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            String data = CommonFunctionUtil.getValueFromJson(jsonObject, "data");
                            if (!CommonFunctionUtil.isEmpty(data)) {
                                // fastjson maps fields of the data object onto PersonInfo by name.
                                PersonInfo personInfo = JSON.parseObject(data, PersonInfo.class);
                                if (personInfo != null) {
                                    getView().onSuccess(personInfo);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
