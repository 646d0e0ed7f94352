/*
 * Supplies RxJava transformers that run a Flowable's subscription on the io scheduler and choose
 * where items are delivered. io_main delivers on the Android main thread and, when given an
 * activity, ends the stream once that activity is destroyed. io_io delivers on the io scheduler,
 * and service_service returns exactly what io_io returns. Neither io_io nor service_service reads
 * its context argument.
 */
package com.brivatix.chaoaicai.common.net.util;

import android.content.Context;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * 线程切换
 */
public class ThreadUtil<T> {

    /**
     * 子线程请求，主线程回调；页面销毁时结束，不再回调已销毁的页面
     */
    public FlowableTransformer<T, T> io_main(final RxFragmentActivity activity) {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                Flowable<T> flowable = upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                // A null activity skips the lifecycle binding, so the stream then runs until it
                // completes or its subscriber disposes it.
                return activity == null ? flowable : flowable.compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
            }
        };
    }

    /**
     * 子线程请求，子线程回调（如下载写文件）
     */
    public FlowableTransformer<T, T> io_io(Context context) {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
            }
        };
    }

    /**
     * service里请求，子线程回调
     */
    public FlowableTransformer<T, T> service_service(Context context) {
        return io_io(context);
    }
}
