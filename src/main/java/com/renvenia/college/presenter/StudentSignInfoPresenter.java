/*
 * Loads the students of one exam room, optionally narrowed by a search key, and changes one
 * student's exam status, reporting each outcome to the attached IBaseView. Both methods put their
 * arguments in a parameter map, post it through the shared RequestManager and handle the reply in
 * an RxSubscriber callback. The list call hands the view either a List<ExamStudentInfo> or a plain
 * message string. The status call wraps both success and failure in a BaseObjectUtil tagged
 * "CHANGE_STUDENT_EXAM_STATUS", so the view can tell those replies apart from the list replies.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.ExamStudentInfo;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.util.HashMap;
import java.util.List;

public class StudentSignInfoPresenter extends BasePresenter<IBaseView> {
    /**
     * The activity is passed as the context of every request and is held for the presenter's
     * lifetime.
     */
    private BaseActivity mContext;
    /**
     * One RequestManager is created in the constructor and reused by both methods.
     */
    private RequestManager manager;

    public StudentSignInfoPresenter(BaseActivity mContext) {
        this.mContext = mContext;
        manager = new RequestManager();
    }

    /**
     * Unlike most presenters here, this call sends no auth_fix value. Both keys are always put,
     * even when searchKey is null or empty, whereas TeacherMainPresenter leaves an empty search
     * key out.
     */
    public void getStudentSignInfos(String examRoomId , String searchKey){
        HashMap<String , Object> params = new HashMap<>();
        params.put("examRoomId" , examRoomId);
        params.put("searchKey" , searchKey);
        manager.requestDataByPost(mContext, "getStudentSignInfos", "api/new/EaxmRoomStu", params, new RxSubscriber<String>() {
            @Override
            protected void onSuccess(String t) {
                // An empty reply body is dropped without any view callback.
                if(!CommonFunctionUtil.isEmpty(t)){
                    try {
                        JSONObject jsonObject = JSON.parseObject(t);
                        String dataStr = CommonFunctionUtil.getValueFromJson(jsonObject , "data");
                        // An empty "data" value produces no view callback at all. A parse
                        // exception reaches onFailure.
                        if(!CommonFunctionUtil.isEmpty(dataStr)){
                            // The "data" value must be a JSON array whose elements map onto
                            // ExamStudentInfo fields.
                            List<ExamStudentInfo> list = JSON.parseArray(dataStr , ExamStudentInfo.class);
                            getView().onSuccess(list);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        getView().onFailure("返回数据解析出错！");
                    }
                }
            }

            @Override
            protected void onFailture(String code, String message) {
                getView().onFailure(message);
            }
        });
    }

    /**
     * Success echoes back the examStatus that was requested, not a value read from the reply, so
     * the view learns the status it asked for.
     */
    public void changeStudengExamStatus(String id , String examStatus){
        HashMap<String , Object> params = new HashMap<>();
        params.put("id", id);
        params.put("examStatus", examStatus);
        manager.requestDataByPost(mContext, "changeStudengExamStatus", "api/new/SetExamStatus", params, new RxSubscriber<String>() {
            @Override
            protected void onSuccess(String t) {
                if(!CommonFunctionUtil.isEmpty(t)){
                    try {
                        JSONObject jsonObject = JSON.parseObject(t);
                        CommonFunctionUtil.getValueFromJson(jsonObject , "msg");
                        // This runs only when the body parses as JSON. A parse exception is
                        // printed and the view hears nothing.
                        getView().onSuccess(new BaseObjectUtil("CHANGE_STUDENT_EXAM_STATUS" , examStatus));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onFailture(String code, String message) {
                // Failure carries the same tag as success, with the server message in place of the
                // status.
                getView().onFailure(new BaseObjectUtil("CHANGE_STUDENT_EXAM_STATUS" , message));
            }
        });
    }
}
