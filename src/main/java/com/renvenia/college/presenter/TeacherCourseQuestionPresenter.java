/*
 * Fetches a list of TeacherCourseQuestion entries for the signed-in user and passes it to the
 * view. The only parameter is the stored user's auth value, and the list is read from the reply's
 * "data" field. A missing user, an empty reply and a parse error all end without a view callback.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.TeacherCourseQuestion;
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

public class TeacherCourseQuestionPresenter extends BasePresenter<IBaseView> {
    private BaseActivity mContext;
    private RequestManager manager;

    public TeacherCourseQuestionPresenter(BaseActivity mContext) {
        this.mContext = mContext;
        manager = new RequestManager();
    }

    /**
     * Takes no arguments, so the request is defined entirely by the stored user's auth value.
     */
    public void getTeacherCourseQuestion(){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        // The map is built only inside this check, so a missing user means no request and no
        // callback.
        if(userInfo != null){
            HashMap<String , Object> params = new HashMap<>();
            params.put("auth_fix" , userInfo.getAuth());
            manager.requestDataByPost(mContext, "getTeacherCourseQuestion", "api/GetOnLineTalkCourseList", params, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String t) {
                    if(!CommonFunctionUtil.isEmpty(t)){
                        try {
                            JSONObject jsonObject = JSON.parseObject(t);
                            // The "data" field must hold an array, and each element maps onto
                            // TeacherCourseQuestion.
                            String listStr = CommonFunctionUtil.getValueFromJson(jsonObject , "data");
                            if(!CommonFunctionUtil.isEmpty(listStr)){
                                List<TeacherCourseQuestion> list = JSON.parseArray(listStr , TeacherCourseQuestion.class);
                                getView().onSuccess(list);
                            }
                        }catch (Exception e){
                            // A parse failure is only printed; the view receives neither success
                            // nor failure.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                protected void onFailture(String code, String message) {
                    // Only network or server failures reach the view, as the raw message string.
                    getView().onFailure(message);
                }
            });
        }
    }
}
