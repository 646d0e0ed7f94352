/*
 * Turns each emitted value into either onSuccess or a two-argument onFailture. ResponseBody,
 * Bitmap and Long values go straight to onSuccess, and anything else is parsed as a JSON object
 * and judged by its code and status fields. Errors, empty values and a completion with no value
 * all end in onFailture. onError and onComplete dispose the subscriber, which
 * RequestManager.remove then sees.
 */
package com.brivatix.chaoaicai.common.net.handle;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.LogUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Description:Rxjava的回调处理
 */

public class RxSubscriber<T> extends HandleCallBack<T> {

    //记录是否收到过数据，未收到时onComplete按失败处理
    boolean isExecNext = false;

    @Override
    public void onNext(T t) {
        // Set before any check, so an empty or failed value still keeps onComplete from reporting
        // a second, empty failure.
        isExecNext = true;
        LogUtil.logE("<-----------------response:---" + t);
        // Empty results are routed through onError, which passes their message on to onFailture.
        if (CommonFunctionUtil.isEmpty(t)) {
            onError(new Throwable("返回结果为空"));
            return;
        }
        if (t instanceof ResponseBody) {
            this.onSuccess(t);//文件下载类，非json格式
            return;
        } else if (t instanceof Bitmap) {
            this.onSuccess(t);//图片下载类，非json格式
            return;
        } else if (t instanceof Long) {
            this.onSuccess(t);//定时返回的LOng对象
            return;
        } else {
            JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(t.toString());
            } catch (Exception e) {
                // 非json对象（如数组或文本）按数据解析出错处理
            }
            if (jsonObject != null) {
                try {
                    String status = CommonFunctionUtil.getValueFromJson(jsonObject, "code");//解析code码
                    String errorMsg = CommonFunctionUtil.getValueFromJson(jsonObject, "msg");//解析错误信息
                    String money = CommonFunctionUtil.getValueFromJson(jsonObject, "money");//解析数据
                    String snd_status = CommonFunctionUtil.getValueFromJson(jsonObject, "status");//第二个码
                    // For example, {"code":"0","status":"success"} succeeds, while
                    // {"code":"2","msg":"x","money":"5"} calls onFailture("2","x","5").
                    if ("1".equals(status) || "success".equals(snd_status)) {//该项目成功的code码为1
                        this.onSuccess(t);
                    } else {
                        this.onFailture(status, errorMsg, money);
                    }
                } catch (Exception e) {
                    onError(e);
                }
            } else {
                onError(new Throwable("数据解析出错"));
            }
        }

    }

    @Override
    protected void onSuccess(T result) {

    }

    @Override
    protected void onFailture(String errorCode, String errorMsg) {

    }

    @Override
    protected void onFailture(String errorCode, String errorMsg, String data) {
        // By default the data argument is dropped and only the code and message reach the
        // two-argument form.
        this.onFailture(errorCode, errorMsg);
    }

    @Override
    public void onError(Throwable e) {
        dispose();
        LogUtil.logE("<-----------------onError:---" + e);
        e.printStackTrace();
        // Timeouts, refused connections, HTTP error statuses and unknown hosts share one network
        // message, and other errors pass on their own message.
        if (e instanceof SocketTimeoutException
                || e instanceof ConnectException
                || e instanceof HttpException
                || e instanceof UnknownHostException) {
            onFailture("", "网络不给力，稍后再试");
        } else {
            onFailture("", e.getLocalizedMessage());
        }
    }

    @Override
    public void onComplete() {
        // A stream that completes without any onNext is reported as a failure with an empty code
        // and message.
        if (!isExecNext) {
            onFailture("", "");
        }
        dispose();
    }
}
