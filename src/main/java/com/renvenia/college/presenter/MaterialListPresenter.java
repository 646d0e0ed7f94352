/*
 * Loads the e-book list of one course for the signed-in user. getMaterialList posts the stored
 * auth and the courseOpenId. It pulls the data field out of the JSON reply and parses it as an
 * array of Material, which is handed to the view. Server errors reach onFailure as message text.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.Material;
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
 * MaterialListPresenter.
 * 资料列表
 */
public class MaterialListPresenter extends BasePresenter<IBaseView> {

    private RequestManager manager;

    private BaseActivity mContext;

    public MaterialListPresenter(BaseActivity context) {
        this.mContext = context;
        manager = new RequestManager();
    }

    /**
     * 获取电子书籍列表
     *
     * @param courseOpenId 课程开通号
     */
    public void getMaterialList(String courseOpenId) {
        HashMap<String, Object> paramMap = new HashMap<>();
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        // With no stored user, the request is skipped and the view is not called.
        if (userInfo != null) {
            paramMap.put("auth_fix", userInfo.getAuth());
            paramMap.put("courseOpenId", courseOpenId);
            manager.requestDataByPost(mContext, "getMaterialList", "api/GetEbookList", paramMap,
                    new RxSubscriber<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            if (!CommonFunctionUtil.isEmpty(result)) {
                                // The reply is a wrapper object whose list sits under data; for
                                // example, {"data":[{...},{...}]} yields a two-element
                                // List<Material>.
                                try {
                                    JSONObject jsonObject = JSON.parseObject(result);
                                    String data = CommonFunctionUtil.getValueFromJson(jsonObject, "data");
                                    // A missing or empty data field gives no callback at all.
                                    if (!CommonFunctionUtil.isEmpty(data)) {
                                        List<Material> materialList = JSON.parseArray(data, Material.class);
                                        getView().onSuccess(materialList);
                                    }
                                } catch (Exception ex) {
                                    // Malformed JSON, or a data value that is not an array, is
                                    // caught and only printed, so again the view gets no callback.
                                    ex.printStackTrace();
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
