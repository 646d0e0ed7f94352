/*
 * Checks a username and password against the login path. Any successful reply counts as a correct
 * password, and Boolean true is passed to the view; failures pass on the error text.
 */
package com.renvenia.college.presenter;

import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;

import java.util.HashMap;

public class ChangePhoneBindPresenter extends BasePresenter<IBaseView> {
    private BaseActivity mContext;
    private RequestManager manager;

    public ChangePhoneBindPresenter(BaseActivity context) {
        mContext = context;
        manager = new RequestManager();
    }

    /**
     * Unlike the other presenters, this does not read stored user info. It sends the given
     * credentials as they are and ignores the reply body.
     */
    public void checkPwd(String username, String pwd) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("username", username);
        param.put("pwd", pwd);
        manager.requestDataByPost(mContext, "checkPwd", "api/login", param,
                new RxSubscriber<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        getView().onSuccess(true);
                    }

                    @Override
                    protected void onFailture(String code, String error) {
                        getView().onFailure(error);
                    }
                });
    }
}
