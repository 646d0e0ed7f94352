/*
 * Fetches one page of QuestionItem entries for the signed-in user, sending the auth value, the
 * page number and a fixed page size. Callers page through the list by passing successive page
 * values, and each call reports only its own page to the view. A missing user sends nothing and
 * produces no callback.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.QuestionItem;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.constant.CommonConstant;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.util.HashMap;
import java.util.List;

public class UnAskQuestionPresenter extends BasePresenter<IBaseView> {
    private BaseActivity mContext;
    private RequestManager manager;

    public UnAskQuestionPresenter(BaseActivity mContext) {
        this.mContext = mContext;
        manager = new RequestManager();
    }

    /**
     * page is passed through unchanged, with no check for zero or negative values.
     */
    public void getUnAskQuestionList(int page){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if(userInfo != null){
            HashMap<String , Object> params = new HashMap<>();
            params.put("auth_fix" , userInfo.getAuth());
            // The page length comes from CommonConstant.PAGE_SIZE for every call, not from the
            // caller.
            params.put("pageSize" , CommonConstant.PAGE_SIZE);
            params.put("page" , page);
            manager.requestDataByPost(mContext, "getUnAskQuestionList", "api/GetNoReplyList", params, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String t) {
                    if(!CommonFunctionUtil.isEmpty(t)){
                        try {
                            JSONObject jsonObject = JSON.parseObject(t);
                            String listStr = CommonFunctionUtil.getValueFromJson(jsonObject , "data");
                            // An empty "data" value yields no callback, a parse exception a failure.
                            // Only a non-empty array reaches onSuccess.
                            if(!CommonFunctionUtil.isEmpty(listStr)){
                                List<QuestionItem> list = JSON.parseArray(listStr , QuestionItem.class);
                                getView().onSuccess(list);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // Parse errors reach the view as a plain string, the same type that
                            // network failures deliver below, so the view cannot tell the two
                            // apart by type.
                            getView().onFailure("返回数据解析出错！");
                        }
                    }
                }

                @Override
                protected void onFailture(String code, String message) {
                    // The code argument is dropped; only the message reaches the view.
                    getView().onFailure(message);
                }
            });
        }
    }
}
