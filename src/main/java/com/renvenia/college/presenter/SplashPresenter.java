/*
 * Runs the splash screen's two start-up requests, neither of which needs a stored user. getBaseUrl
 * fetches a list from api/new/GetSchoolAPIUrlList and keeps the raw data string in shared
 * preferences under the key urls before telling the view it succeeded. Every empty or unparsable
 * response reaches the view as a failure. checkUrl sends a GET to checkHealth and never calls the
 * view. It only rewrites the static NetWorkConstant.ACTION, so its effect is seen only by code
 * that reads that field.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.SharedPrefUtil;

import java.util.HashMap;
import java.util.Random;

/**
 * SplashPresenter
 *
 */
public class SplashPresenter extends BasePresenter<IBaseView> {


    private RequestManager manager;
    private BaseActivity mContext;

    /**
     * The view passed in must be a BaseActivity; any other IBaseView makes this cast throw
     * ClassCastException.
     */
    public SplashPresenter(IBaseView mView) {
        this.mContext = (BaseActivity) mView;
        this.manager = new RequestManager();
    }

    /**
     * 获取基础接口
     */
    public void getBaseUrl() {
        HashMap<String,Object> paramMap = new HashMap<>();

        manager.requestDataByPost(mContext, "getBaseUrl", "api/new/GetSchoolAPIUrlList", paramMap, new RxSubscriber<String>() {
            @Override
            protected void onSuccess(String response) {
                 if(!CommonFunctionUtil.isEmpty(response)) {
                     try {
                         String data = CommonFunctionUtil.getValueFromJson(JSON.parseObject(response), "data");
                         if(!CommonFunctionUtil.isEmpty(data)) {
                             // data is stored as the raw JSON string without being parsed. The
                             // view then gets an empty string as its success value, so the stored
                             // urls entry is where the result lives.
                             SharedPrefUtil.getInstant(mContext).putData("urls",data);
                             getView().onSuccess("");
                         }
                         else {
                             getView().onFailure("返回数据为空！");
                         }
                     }catch (Exception e) {
                         // The exception is not printed here; only the fixed message reaches the
                         // view.
                         getView().onFailure("返回数据解析出错！");
                     }
                 }
                 else {
                     getView().onFailure("返回数据为空！");
                 }

            }

            @Override
            protected void onFailture(String errCode, String errorMsg) {
                getView().onFailure(errorMsg);
            }
        });
    }

    /**
     * 检测是否可用
     */
    public void checkUrl(){
        HashMap<String,Object> paramMap = new HashMap<>();
        manager.requestDataByGet(mContext, "checkUrl", "checkHealth", paramMap, new RxSubscriber<String>() {
            @Override
            protected void onSuccess(String response) {
                // On success ACTION becomes a random non-negative int below Integer.MAX_VALUE
                // followed by a slash, for example 48213907/, so each successful check gives a new
                // value.
                NetWorkConstant.ACTION = String.format("%s/", new Random().nextInt(Integer.MAX_VALUE));
            }

            @Override
            protected void onFailture(String errCode, String errorMsg) {
                // On failure ACTION is reset to the empty string, replacing any value from an
                // earlier success.
                NetWorkConstant.ACTION = "";
            }
        });
    }

}
