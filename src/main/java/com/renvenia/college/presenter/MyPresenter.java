/*
 * Fetches the signed-in user's profile data for the My screen. getMyData sends the stored auth as
 * auth_fix to the score endpoint. It parses the reply into MyData for onSuccess and passes the
 * server's message to onFailure. Without a stored login, the method does nothing.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.renvenia.college.bean.MyData;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.util.HashMap;

/**
 * MyPresenter.
 * 我的
 */
public class MyPresenter extends BasePresenter<IBaseView>{

    private RequestManager manager;

    private BaseActivity mContext;

    public MyPresenter(BaseActivity context) {
        this.mContext = context;
        manager = new RequestManager();
    }

    /**
     * 获取我的信息
     */
    public void getMyData() {
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        // If no user is stored, no request is sent and no callback is made.
        if (userInfo != null) {
            final HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("auth_fix", userInfo.getAuth());
            manager.requestDataByPost(mContext, "getMyData", "api/new/MyScore", paramMap,
                    new RxSubscriber<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            // An empty reply is dropped with no callback; otherwise the
                            // parseObject result goes straight to the view.
                            if (!CommonFunctionUtil.isEmpty(result)) {
                                MyData myData = JSON.parseObject(result, MyData.class);
                                getView().onSuccess(myData);
                            }
                        }

                        @Override
                        protected void onFailture(String errCode, String errMsg) {
                            // The error code is discarded; only the message is forwarded.
                            getView().onFailure(errMsg);
                        }
                    });
        }
    }

}
