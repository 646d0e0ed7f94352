/*
 * Submits a question about a cell for the signed-in user, posting the auth token, cellid, title
 * and content. It reports the outcome to the attached view.
 */
package com.renvenia.college.presenter;

import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.ToastUtil;

import java.util.HashMap;

/**
 * @Description: 提交提问
 */
public class AskPresenter extends BasePresenter<IBaseView>{
    /**
     * Used as the context for the user-info lookup, the request and the success toast.
     */
    private BaseActivity mContext;
    private RequestManager manager;

    public AskPresenter(BaseActivity context) {
        mContext = context;
        manager = new RequestManager();
    }

    public void submitAskQuestion(String cellId,String title,String content){
        HashMap<String, Object> param = new HashMap<>();
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        // When no user info is stored, nothing is sent and the view receives neither callback.
        if (userInfo != null) {
            param.put("auth_fix", userInfo.getAuth());
            param.put("cellid", cellId);
            param.put("title", title);
            param.put("content", content);
            manager.requestDataByPost(mContext, "submitAskQuestion", "api/AddProblem ", param,
                    new RxSubscriber<String>() {
                        @Override
                        protected void onFailture(String code, String error) {
                            getView().onFailure(error);
                        }

                        @Override
                        protected void onSuccess(String response) {
                            // The toast is shown here, and the view gets an empty string instead
                            // of the server response.
                            ToastUtil.showCenterToast(mContext,"问题已提交，请在网页端查看回复!");
                            getView().onSuccess("");
                        }
                    });
        }
    }

}
