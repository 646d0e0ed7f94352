/*
 * Loads and saves the user's note for one cell ID over POST requests. Both methods need stored
 * user info and send nothing without it, and its auth value goes under auth_fix. getNote unwraps
 * the "data" field of the JSON response into a Note. uploadNote ignores the body, shows a centred
 * toast and reports an empty string. Server failures reach the view as the message string.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.Note;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;

import java.util.HashMap;

/**笔记接口类
 */
public class NotePresenter extends BasePresenter<IBaseView> {

    private BaseActivity mContext;
    private RequestManager manager;

    public NotePresenter(BaseActivity context) {
        mContext = context;
        manager = new RequestManager();
    }

    /**
     * 获取笔记
     */
    public void getNote(String cellId) {
        // The map is built before the user check, so with no user info it is discarded and the
        // view hears nothing.
        HashMap<String, Object> map = new HashMap<>();
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            map.put("auth_fix", userInfo.getAuth());
            map.put("cellid", cellId);
            manager.requestDataByPost(mContext, "getNote", "api/GetNote ", map, new RxSubscriber<String>() {
                @Override
                protected void onFailture(String errCode, String message) {
                    getView().onFailure(message);
                }

                @Override
                protected void onSuccess(String response) {
                    // An empty response, an empty data field, a null Note or a parse error all end
                    // without any call to the view, so a screen waiting on this method must not
                    // rely on a callback arriving.
                    if (!CommonFunctionUtil.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            String data = CommonFunctionUtil.getValueFromJson(jsonObject, "data");
                            if (!CommonFunctionUtil.isEmpty(data)) {
                                Note note = JSON.parseObject(data, Note.class);
                                if (note != null) {
                                    getView().onSuccess(note);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 提交笔记
     *
     * @param cellid
     * @param isOpen
     * @param content
     */
    public void uploadNote(String cellid, int isOpen, String content) {
        HashMap<String, Object> map = new HashMap<>();
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            map.put("auth_fix", userInfo.getAuth());
            map.put("cellid", cellid);
            // isOpen is sent as a number, not a string, under the lowercase key isopen.
            map.put("isopen", isOpen);
            map.put("content", content);
            manager.requestDataByPost(mContext, "uploadNote", "api/UpdateNote ", map, new RxSubscriber<String>() {
                @Override
                protected void onFailture(String errCode, String message) {
                    getView().onFailure(message);
                }

                @Override
                protected void onSuccess(String response) {
                    // The toast appears before the view callback, so the user sees it whatever the
                    // view does with the empty result.
                    ToastUtil.showCenterToast(mContext,"提交成功！");
                    getView().onSuccess("");
                }
            });
        }
    }
}
