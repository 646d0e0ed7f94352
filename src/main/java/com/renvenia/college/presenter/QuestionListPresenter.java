/*
 * Fetches one page of a course's question list and hands the view a List<QuestionItem>.
 * getQuestionList reads the stored user and sends nothing when there is none. Otherwise it posts
 * the auth value, the course id, the page number and CommonConstant.PAGE_SIZE, then parses the
 * data field of the response as an array.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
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

public class QuestionListPresenter extends BasePresenter<IBaseView> {

    /**
     * Set once in the constructor.
     */
    public RequestManager manager;
    public BaseActivity mContext;

    public QuestionListPresenter(BaseActivity activity){
        this.mContext   = activity;
        this.manager    = new RequestManager();
    }

    /**
     * page is sent exactly as given, while the page size always comes from
     * CommonConstant.PAGE_SIZE, so callers choose only which page to load.
     */
    public void getQuestionList(String courseOpenId,int page){
        final UserInfo userInfo = UserInfoModel.getUserInfo(mContext);

        if(userInfo != null) {
            HashMap<String,Object> paramMap = new HashMap<>();
            paramMap.put("auth_fix", userInfo.getAuth());
            paramMap.put("courseOpenId",courseOpenId);
            paramMap.put("pageSize", CommonConstant.PAGE_SIZE);
            paramMap.put("page",page);

            manager.requestDataByPost(this.mContext, "getQuestionList", "api/GetOnlineTalkList", paramMap, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String response) {
                    // An empty body or empty data produces no view callback, and a parse exception
                    // is only printed, so the view is not told of it.
                    if(!CommonFunctionUtil.isEmpty(response)) {
                        try {
                            String data = CommonFunctionUtil.getValueFromJson(JSON.parseObject(response), "data");
                            if(!CommonFunctionUtil.isEmpty(data)) {
                                List<QuestionItem> list = JSON.parseArray(data, QuestionItem.class);
                                getView().onSuccess(list);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                protected void onFailture(String errCode, String errorMsg) {
                    // Server errors reach the view as the plain message string.
                    getView().onFailure(errorMsg);
                }
            });
        }

    }
}
