/*
 * Fetches the list the api/GetEbookmarkList endpoint returns for one e-book id and delivers it to
 * the view as a List<Table>. The POST is sent only when a user is stored, carrying the auth value
 * and the e-book id. The reply's "data" field holds an array that is parsed in a second step;
 * fastjson classes are named in full here instead of being imported.
 */
package com.renvenia.college.presenter;

import com.renvenia.college.bean.Table;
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
import java.util.Map;

public class LabelPresenter extends BasePresenter<IBaseView> {
    private RequestManager manager;
    private BaseActivity mContext;

    public LabelPresenter(BaseActivity mContext) {
        this.mContext = mContext;
        manager=new RequestManager();
    }


    public void getLabelInfos(String ebookId){
        Map<String, Object> infoMap = new HashMap<>();
        // No stored user means no request and no view call.
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            infoMap.put("auth_fix", userInfo.getAuth());
            infoMap.put("ebookId",ebookId);

            manager.requestDataByPost(mContext, "getLabelInfos","api/GetEbookmarkList",infoMap,new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String data) {
                    String messageJson;
                    List<Table> objects;
                    if (!CommonFunctionUtil.isEmpty(data)) {
                        try {
                            // The outer object is parsed first, and its "data" value comes back as
                            // text for the array parse.
                            com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(data);
                            messageJson = CommonFunctionUtil.getValueFromJson(result, "data");
                            // An empty "data" value ends the callback silently.
                            if (!CommonFunctionUtil.isEmpty(messageJson)) {
                                objects= com.alibaba.fastjson.JSONObject.parseArray(messageJson,Table.class);
                                getView().onSuccess(objects);
                            }
                        } catch (Exception e) {
                            // Malformed replies are printed and not reported to the view.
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
}
