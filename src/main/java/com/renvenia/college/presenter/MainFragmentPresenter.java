/*
 * Loads the home page course summary for the signed-in user. getMainInfos takes the stored
 * UserInfo and posts its auth as auth_fix to the course endpoint. It then passes the reply, parsed
 * into MainPageInfo, to the view, or passes the server's error message on failure.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.renvenia.college.bean.MainPageInfo;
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
 * MainFragmentPresenter.
 * 主页
 */
public class MainFragmentPresenter extends BasePresenter<IBaseView>{

    private RequestManager manager;

    private BaseActivity mContext;

    public MainFragmentPresenter(BaseActivity context) {
        this.mContext = context;
        manager = new RequestManager();
    }

    /**
     * 获取主页基本信息
     */
    public void getMainInfos(){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        // Without a stored user, no request is made and the view is not called.
        if(userInfo!=null){
            final HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("auth_fix", userInfo.getAuth());
            manager.requestDataByPost(mContext, "getMainInfo", "api/new/MyCourse", paramMap,
                    new RxSubscriber<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            // An empty reply, or one that parses to null, produces no view
                            // callback, so the view sees neither success nor failure.
                            if (!CommonFunctionUtil.isEmpty(result)) {
                                MainPageInfo mainPageInfo = JSON.parseObject(result, MainPageInfo.class);
                                if (mainPageInfo != null) {
                                    getView().onSuccess(mainPageInfo);
                                }
                            }
                        }

                        @Override
                        protected void onFailture(String errCode, String errMsg) {
                            // Only the message reaches the view; the error code is dropped.
                            getView().onFailure(errMsg);
                        }

                    });
        }
    }
}
