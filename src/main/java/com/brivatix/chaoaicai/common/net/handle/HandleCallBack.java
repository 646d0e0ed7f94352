package com.brivatix.chaoaicai.common.net.handle;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Description:请求回调
 */

public abstract class HandleCallBack<T> extends DisposableSubscriber<T> {

    /**
     * 请求成功
     */
    protected abstract void onSuccess(T result);


    /**
     * 请求失败
     */

    protected abstract void onFailture(String errorCode, String errorMsg);

    /**
     * 请求失败
     */
    protected abstract void onFailture(String errorCode, String errorMsg, String data);

}
