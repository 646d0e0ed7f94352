/*
 * Fetches the homework list (type 1) or the exam paper list (type 2) for one opened course and
 * hands it to the view as a list of OnLineObject. The type only selects the endpoint; both
 * requests carry the same courseOpenId and auth_fix fields. Nothing is sent when no user info is
 * stored.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.OnLineObject;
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

public class OnLinePresenter extends BasePresenter<IBaseView> {

    private BaseActivity mContext;
    private RequestManager manager;

    public OnLinePresenter(BaseActivity context) {
        mContext = context;
        manager = new RequestManager();
    }

    /**
     * 获取作业、试题列表
     *
     * @param type 1是获取作业列表  2是获取试卷列表
     * @param courseOpenId
     */
    public void getOnLineInfo(int type, String courseOpenId) {
        HashMap<String, Object> map = new HashMap<>();
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        // Any other type leaves the url empty while still sending the request.
        String url = "";
        if (type == 1) {
            url = "api/GetHomeworkList";
        } else if (type == 2) {
            url = "api/GetExamPaperList";
        }
        if (userInfo != null) {
            map.put("auth_fix", userInfo.getAuth());
            map.put("courseOpenId", courseOpenId);
            manager.requestDataByPost(mContext, "getOnLineInfo", url, map, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String response) {
                    // The response is parsed without an emptiness check. A parse error is caught
                    // and printed without notifying the view, and the view is likewise not told
                    // when data is empty.
                    try {
                        //读取数据
                        JSONObject jsonObject = JSON.parseObject(response);
                        String data = CommonFunctionUtil.getValueFromJson(jsonObject, "data");
                        if (!CommonFunctionUtil.isEmpty(data)) {
                            // Each element of the data array becomes one OnLineObject, in array
                            // order.
                            List<OnLineObject> objects = JSON.parseArray(data, OnLineObject.class);
                            getView().onSuccess(objects);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailture(String errCode, String message) {
                    getView().onFailure(message);
                }
            });
        }
    }
}
