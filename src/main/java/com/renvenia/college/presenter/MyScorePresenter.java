/*
 * Loads the signed-in user's score list. getMyScoreInfo posts the stored auth as auth_fix. It
 * extracts the data field from the JSON reply and parses it as an array of MyScore, which is
 * handed to onSuccess. Errors reach onFailure as message text, and nothing is requested without a
 * stored user.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.MyScore;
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

/**
 * MyScorePresenter.
 * 我的成绩
 */
public class MyScorePresenter extends BasePresenter<IBaseView> {

    private RequestManager manager;

    private BaseActivity mContext;

    public MyScorePresenter(BaseActivity context) {
        this.mContext = context;
        manager = new RequestManager();
    }

    /**
     * 获取个人成绩
     */
    public void getMyScoreInfo() {
        HashMap<String, Object> paramMap = new HashMap<>();
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        // If no user is stored, no request is sent and the view hears nothing.
        if (userInfo != null) {
            paramMap.put("auth_fix", userInfo.getAuth());
            manager.requestDataByPost(mContext, "getMyScoreInfo", "api/GetScoreList", paramMap,
                    new RxSubscriber<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            if (!CommonFunctionUtil.isEmpty(result)) {
                                try {
                                    JSONObject jsonObject = JSON.parseObject(result);
                                    // The list is nested under data; for example, a reply
                                    // {"data":[{...},{...},{...}]} gives a three-element
                                    // List<MyScore>.
                                    String data = CommonFunctionUtil.getValueFromJson(jsonObject, "data");
                                    // An absent or empty data value gives no callback.
                                    if (!CommonFunctionUtil.isEmpty(data)) {
                                        List<MyScore> myScoreList = JSON.parseArray(data, MyScore.class);
                                        getView().onSuccess(myScoreList);
                                    }
                                } catch (Exception ex) {
                                    // Parse failures are caught and only printed, so the view gets
                                    // neither success nor failure.
                                    ex.printStackTrace();
                                }
                            }
                        }

                        @Override
                        protected void onFailture(String errCode, String errMsg) {
                            // The error code is dropped; only errMsg reaches the view.
                            getView().onFailure(errMsg);
                        }
                    });
        }
    }

}
