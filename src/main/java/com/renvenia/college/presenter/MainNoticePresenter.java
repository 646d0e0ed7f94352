/*
 * Fetches all system notices for the signed-in user. The stored auth is posted as auth_fix, and
 * the reply is parsed into a SysNotice that is handed to the view; on failure, the error message
 * goes to onFailure instead.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.renvenia.college.bean.SysNotice;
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
 * MainNoticePresenter
 */
public class MainNoticePresenter extends BasePresenter<IBaseView> {

    private RequestManager manager;

    private BaseActivity mContext;

    public MainNoticePresenter(BaseActivity context) {
        this.mContext = context;
        manager = new RequestManager();
    }

    /**
     * 获取所有系统消息
     */
    public void getSysNotices(){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        // If no user is stored, no request is sent and no callback is made.
        if(userInfo!=null){
            HashMap<String,Object> paramMap = new HashMap<>();
            paramMap.put("auth_fix", userInfo.getAuth());
            manager.requestDataByPost(mContext, "getSysNotices", "api/new/GetAllNotice", paramMap, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String result) {
                    // An empty reply is dropped with no callback; otherwise whatever parseObject
                    // returns is passed straight to onSuccess.
                    if (!CommonFunctionUtil.isEmpty(result)) {
                        SysNotice sysNotice = JSON.parseObject(result, SysNotice.class);
                        getView().onSuccess(sysNotice);
                    }

                }

                @Override
                protected void onFailture(String errCode, String errMsg) {
                    // The error code is discarded; the view receives only the message text.
                    getView().onFailure(errMsg);
                }
            });
        }
    }
}
