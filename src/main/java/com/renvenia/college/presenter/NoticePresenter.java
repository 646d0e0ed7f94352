/*
 * Fetches the list of school notices for the logged-in user and hands it to the view. The request
 * carries only the stored auth value, and nothing is sent when no user info is stored. The
 * response's "data" field is parsed as a JSON array into a list of Notice.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.Notice;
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

public class NoticePresenter extends BasePresenter<IBaseView> {

    private BaseActivity mContext;
    private RequestManager manager;

    public NoticePresenter(BaseActivity context) {
        mContext = context;
        manager = new RequestManager();
    }

    /**
     * 获取公告通知
     */
    public void getNotices() {
        HashMap<String, Object> map = new HashMap<>();
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            map.put("auth_fix", userInfo.getAuth());
            manager.requestDataByPost(mContext, "getNotices", "api/GetSchoolNotices", map, new RxSubscriber<String>() {
                @Override
                protected void onFailture(String errCode, String message) {
                    // Failures reach the view only as the message text; errCode is not passed on.
                    getView().onFailure(message);
                }

                @Override
                protected void onSuccess(String response) {
                    if (!CommonFunctionUtil.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            String data = CommonFunctionUtil.getValueFromJson(jsonObject, "data");
                            // An empty data field or a parse error produces no callback at all.
                            // Otherwise the list goes to the view unchecked, so a data value of
                            // "[]" delivers an empty list.
                            if (!CommonFunctionUtil.isEmpty(data)) {
                                List<Notice> notices = JSON.parseArray(data, Notice.class);
                                getView().onSuccess(notices);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
