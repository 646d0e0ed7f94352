/*
 * Loads the catalog of one ebook for the signed-in user and delivers it to the view as a
 * List<Table>. The request carries the auth value from the stored UserInfo, and a missing user
 * skips the request entirely. The reply's "data" array is parsed into the list.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

public class TablePresenter extends BasePresenter<IBaseView> {
    private BaseActivity mContext;
    private RequestManager manager;

    public TablePresenter(BaseActivity mContext){
        this.mContext = mContext;
        manager = new RequestManager();
    }

    /**
     * ebookId is sent unchanged alongside the user's auth value.
     */
    public void getTableInfos(String ebookId){
        HashMap<String , Object> params = new HashMap<>();
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if(userInfo != null){
            params.put("auth_fix" , userInfo.getAuth());
            params.put("ebookId" , ebookId);
            manager.requestDataByPost(mContext, "getTableInfos", "api/GetEbookCatalog", params, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String t) {
                    // An empty body, an empty "data" value or a parse exception each end without a
                    // view callback; only the failure path below reports anything.
                    if(!CommonFunctionUtil.isEmpty(t)){
                        try {
                            JSONObject jsonObject = JSON.parseObject(t);
                            String dataStr = CommonFunctionUtil.getValueFromJson(jsonObject , "data");
                            if(!CommonFunctionUtil.isEmpty(dataStr)){
                                List<Table> list = JSON.parseArray(dataStr , Table.class);
                                getView().onSuccess(list);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                protected void onFailture(String code, String message) {
                    // A transport or server failure hands the raw message to the view.
                    getView().onFailure(message);
                }
            });
        }
    }
}
