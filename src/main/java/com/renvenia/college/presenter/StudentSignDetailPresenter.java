/*
 * Fetches one student's sign-up detail by id and hands it to the view as a StudentSignDetailInfo.
 * No stored user is needed: the request carries only the id under the key Id, with no auth value.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.renvenia.college.bean.StudentSignDetailInfo;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.util.HashMap;

public class StudentSignDetailPresenter extends BasePresenter<IBaseView> {

    private BaseActivity mContext;

    private RequestManager manager;

    public StudentSignDetailPresenter(BaseActivity mContext){
        this.mContext   = mContext;
        this.manager    = new RequestManager();

    }


    /**
     * 获取学生报名详情
     */
    public void getStudentSignDetailInfos(String id) {

        HashMap<String,Object> paramMap = new HashMap<String,Object>();
        // The key is Id with a capital I, and it is the only parameter sent.
        paramMap.put("Id", id);


        manager.requestDataByPost(this.mContext, "getStudentSignDetailInfos", "api/new/GetExamStuInfo", paramMap, new RxSubscriber<String>() {

            @Override
            protected void onSuccess(String response) {
                // An empty body, empty "data" or a null parse result end silently, with no view
                // callback. A parse exception reaches onFailure.
                if(!CommonFunctionUtil.isEmpty(response)) {
                    try {
                        String data = CommonFunctionUtil.getValueFromJson(JSON.parseObject(response), "data");
                        if(!CommonFunctionUtil.isEmpty(data)) {
                            // Only the data field is mapped onto StudentSignDetailInfo, not the
                            // whole body.
                            StudentSignDetailInfo studentSignDetailInfo = JSON.parseObject(data,StudentSignDetailInfo.class);
                            if(studentSignDetailInfo != null) {
                                getView().onSuccess(studentSignDetailInfo);
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        getView().onFailure("返回数据解析出错！");
                    }
                }

            }
            @Override
            protected void onFailture(String errCode, String errorMsg) {
                // Server errors reach the view as the plain message string, distinct from the
                // fixed parse-error text.
                getView().onFailure(errorMsg);
            }

        });
    }

}
