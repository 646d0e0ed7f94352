/*
 * Starts network requests and timers as RxJava Flowables and keeps at most one live subscription
 * per caller-given tag. Each public method first disposes whatever is stored under its tag. It
 * then builds a Flowable from the Retrofit service, adds thread switching through ThreadUtil and
 * subscribes the given RxSubscriber. Finally it stores that subscriber under the tag, so a second
 * request with the same tag cancels the first. Most paths are turned into full addresses by
 * getUrl, while uploads and URL downloads pass the url unchanged.
 */
package com.brivatix.chaoaicai.common.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.net.interfaces.IRequestManager;
import com.brivatix.chaoaicai.common.net.util.RequestParameterTransUtil;
import com.brivatix.chaoaicai.common.net.util.RetrofitUtil;
import com.brivatix.chaoaicai.common.net.util.ThreadUtil;
import com.brivatix.chaoaicai.common.util.LogUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.reactivestreams.Subscriber;

public class RequestManager implements IRequestManager {

    /**
     * Maps each tag to the subscriber last started under it. RxSubscriber extends
     * DisposableSubscriber, so it can be stored and disposed as a Disposable.
     */
    HashMap<String, Disposable> mDisponsable = new HashMap<>();

    /**
     * Get请求
     */
    public <T> void requestDataByGet(RxFragmentActivity activity, String tag, String url, RxSubscriber<T> subscriber) {
        // Passing null params makes getDataByGet pick the service call that takes no query map.
        getDataByGet(activity, tag, url, null, subscriber);
    }

    /**
     * Get请求
     */
    public <T> void requestDataByGet(RxFragmentActivity activity, String tag, String url, Map<String, Object> param, RxSubscriber<T> subscriber) {
        getDataByGet(activity, tag, url, param, subscriber);
    }

    /**
     * 最底层Get请求
     */
    private <T> void getDataByGet(RxFragmentActivity activity, String tag, String url, Map<String, Object> param, RxSubscriber<T> subscriber) {
        // Disposing the old subscription first and adding the new one only after subscribe keeps
        // at most one live request per tag, and the new request is never the one cancelled.
        remove(tag);
        Flowable<T> mFlowable;
        // An empty map is treated like null. For example, a map with zero entries leads to
        // requestDataByGet(fullUrl) with no parameters.
        if (param == null || param.size() == 0) {
            mFlowable = RetrofitUtil.getmRequestService().requestDataByGet(getUrl(url));
        } else {
            mFlowable = RetrofitUtil.getmRequestService().requestDataByGet(getUrl(url), param);
        }
        mFlowable.compose(new ThreadUtil<T>().io_main(activity))
                .subscribe(subscriber);
        add(tag, subscriber);
    }

    /**
     * Post请求
     */
    public <T> void requestDataByPost(RxFragmentActivity activity, String tag, String url, RxSubscriber<T> subscriber) {
        LogUtil.logE("<-------------------tag--" + tag);
        remove(tag);
        RetrofitUtil.getmRequestService()
                .requestDataByPost(getUrl(url))
                .compose(new ThreadUtil<String>().io_main(activity))
                .flatMap(new Function<String, Flowable<T>>() {
                    @Override
                    public Flowable<T> apply(@NonNull final String s) {
                        // Wraps the response String in a Flowable that emits it once and
                        // completes, so the subscriber receives the raw text as T and
                        // RxSubscriber.onNext then parses it as JSON.
                        return new Flowable<T>() {
                            @Override
                            protected void subscribeActual(Subscriber<? super T> subscriber) {
                                subscriber.onNext((T) s);
                                subscriber.onComplete();
                            }
                        };
                    }
                })
                .subscribe(subscriber);
        add(tag, subscriber);
    }

    /**
     * 有参数的post请求
     */
    public <T> void requestDataByPost(RxFragmentActivity activity, String tag, String url, Map<String, Object> param, RxSubscriber<T> subscriber) {
        // param must be non-null, because its toString() runs for logging before the tag is
        // touched or any request starts.
        LogUtil.logE("<-------------------tag--" + tag + param.toString());
        remove(tag);
        RetrofitUtil.getmRequestService()
                .requestDataByPost(getUrl(url), RequestParameterTransUtil.transNullValue(param))
                .compose(new ThreadUtil<String>().io_main(activity))
                .flatMap(new Function<String, Flowable<T>>() {
                    @Override
                    public Flowable<T> apply(@NonNull final String s) {
                        // Same single-item re-emission of the raw text as in the post without
                        // parameters.
                        return new Flowable<T>() {
                            @Override
                            protected void subscribeActual(Subscriber<? super T> subscriber) {
                                subscriber.onNext((T) s);
                                subscriber.onComplete();
                            }
                        };
                    }
                })
                .subscribe(subscriber);
        add(tag, subscriber);
    }

    /**
     * 文件上传
     */
    public <T> void uploadFileByPost(RxFragmentActivity activity, String tag, String url, Map<String, Object> param,
                                     RxSubscriber<T> subscriber) {
        // The url goes to the service as given, without getUrl, so callers supply the complete
        // path themselves.
        remove(tag);
        RetrofitUtil.getmRequestService()
                .uploadFileByPost(url, RequestParameterTransUtil.transParameter(param))
                .compose(new ThreadUtil<T>().io_main(activity))
                .subscribe(subscriber);
        add(tag, subscriber);
    }

    /**
     * 文件上传，使用指定的baseUrl
     */
    public <T> void uploadFileByPost(RxFragmentActivity activity, String baseUrl, String tag, String url, Map<String, Object> param,
                                     RxSubscriber<T> subscriber) {
        remove(tag);
        // Builds the service from the given baseUrl instead of the default one. Note that baseUrl
        // comes before tag here, unlike the other overload.
        RetrofitUtil.getmRequestServiceByURL(baseUrl).uploadFileByPost(url, RequestParameterTransUtil.transParameter(param))
                .compose(new ThreadUtil<T>().io_main(activity))
                .subscribe(subscriber);
        add(tag, subscriber);
    }

    /**
     * 根据url下载文件
     */
    public <T> void downLoadFileByUrl(final Context context, String tag, String url, RxSubscriber<T> subscriber) {
        remove(tag);
        // Also uses the raw url without getUrl, and uses the io_io transformer instead of io_main.
        RetrofitUtil.getmRequestService().downLoadFileByUrl(url)
                .compose(new ThreadUtil<T>().io_io(context))
                .subscribe(subscriber);
        add(tag, subscriber);
    }

    /**
     * service里根据url下载文件
     */
    public <T> void downLoadFileByUrlInService(final Context context, String tag, String url, RxSubscriber<T> subscriber) {
        remove(tag);
        // Same download, but scheduled through service_service with a plain Context, for callers
        // without an RxFragmentActivity.
        RetrofitUtil.getmRequestService().downLoadFileByUrl(url)
                .compose(new ThreadUtil<T>().service_service(context))
                .subscribe(subscriber);
        add(tag, subscriber);
    }

    /**
     * service里请求
     */
    public <T> void requestDataByPostService(final Context context, String tag, String url, Map<String, Object> param, RxSubscriber<T> subscriber) {
        // param must be non-null, because its toString() is called for logging.
        LogUtil.logE("<-------------------tag--" + tag + param.toString());
        remove(tag);
        // There is no flatMap step here, so the service result reaches the subscriber exactly as
        // the service emits it.
        RetrofitUtil.getmRequestService()
                .requestDataByPost(getUrl(url), RequestParameterTransUtil.transNullValue(param))
                .compose(new ThreadUtil<T>().service_service(context))
                .subscribe(subscriber);
        add(tag, subscriber);
    }

    /**
     * 文件下载
     */
    public <T> void downLoadFile(RxFragmentActivity activity, String tag, String url, Map<String, Object> param,
                                 RxSubscriber<T> subscriber) {
        remove(tag);
        // getUrl is applied, and the params are passed untouched, unlike the post calls that run
        // them through transNullValue.
        RetrofitUtil.getmRequestService().downLoadFile(getUrl(url), param)
                .compose(new ThreadUtil<T>().io_main(activity))
                .subscribe(subscriber);
        add(tag, subscriber);
    }

    /**
     * 文件下载，在IO线程解析为Bitmap后回到主线程
     */
    public <T> void downLoadFileHandleInIO(RxFragmentActivity activity, String tag, String url, Map<String, Object> param,
                                           RxSubscriber<T> subscriber) {
        remove(tag);
        RetrofitUtil.getmRequestService().downLoadFile(getUrl(url), param)
                .compose(new ThreadUtil<T>().io_io(activity))
                .flatMap(new Function<ResponseBody, Flowable<T>>() {
                    @Override
                    public Flowable<T> apply(@NonNull final ResponseBody responseBody) {
                        // Runs inside the io_io chain, so the stream is decoded to a Bitmap before
                        // observeOn moves delivery to the main thread.
                        InputStream is = responseBody.byteStream();
                        // A null stream and a stream that decodeStream cannot turn into a Bitmap
                        // end in the same error, which RxSubscriber.onError reports through
                        // onFailture with that message.
                        if (is != null) {
                            final Bitmap bitmap = BitmapFactory.decodeStream(is);
                            // Closed right after decoding, whether or not a Bitmap came out.
                            responseBody.close();
                            if (bitmap != null) {
                                return new Flowable<T>() {
                                    @Override
                                    protected void subscribeActual(Subscriber<? super T> subscriber) {
                                        subscriber.onNext((T) bitmap);
                                        subscriber.onComplete();
                                    }
                                };
                            } else {
                                return Flowable.error(new Throwable("数据解析出错"));
                            }
                        } else {
                            return Flowable.error(new Throwable("数据解析出错"));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        add(tag, subscriber);
    }

    /**
     * 定时器
     *
     * @param period     间隔时间(秒)
     */
    public void timerTask(RxFragmentActivity activity, String tag, int period, RxSubscriber<Long> subscriber) {
        remove(tag);
        // Emits 0 at once and then 1, 2 and so on every period seconds. With period 5, the values
        // 0, 1 and 2 arrive at 0 s, 5 s and 10 s. The timer never completes on its own and stops
        // only when disposed, for example by remove(tag).
        Flowable.interval(0, period, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .compose(new ThreadUtil<Long>().io_main(activity))
                .subscribe(subscriber);
        add(tag, subscriber);
    }

    /**
     * 定时器，间隔1秒
     */
    public void timerTask(RxFragmentActivity activity, String tag, RxSubscriber<Long> subscriber) {
        timerTask(activity, tag, 1, subscriber);
    }

    /**
     * 获取URL
     */
    private String getUrl(String path) {
        // Only the exact path "checkHealth" uses NetWorkConstant.BASE_URL_HEALTH. Every other path
        // goes to NetWorkConstant.BASE_URL. The result is always base + ACTION + path, e.g.
        // BASE_URL + ACTION + "login".
        String baseUrl = "checkHealth".equals(path) ? NetWorkConstant.BASE_URL_HEALTH : NetWorkConstant.BASE_URL;
        LogUtil.logE("<-------------url:" + NetWorkConstant.BASE_URL + NetWorkConstant.ACTION + path);
        return baseUrl + NetWorkConstant.ACTION + path;
    }

    @Override
    public <T> void add(String tag, RxSubscriber<T> s) {
        // A repeated tag replaces the entry without disposing the old one, which is why every
        // request method calls remove(tag) first.
        mDisponsable.put(tag, s);
    }

    @Override
    public void remove(String tag) {
        // An empty map or an unknown tag makes this a no-op. A subscriber that has already
        // disposed itself, as RxSubscriber does in onError and onComplete, is simply dropped from
        // the map.
        if (!mDisponsable.isEmpty()) {
            Disposable s = mDisponsable.get(tag);
            if (s != null) {
                if (!s.isDisposed()) {
                    s.dispose();
                }
                mDisponsable.remove(tag);
            }
        }
    }

    @Override
    public void removeAll() {
        if (!mDisponsable.isEmpty()) {
            // The iterator's own remove deletes entries during the loop without a
            // ConcurrentModificationException. Entries with null values are skipped and stay in
            // the map.
            Iterator<Map.Entry<String, Disposable>> iterator = mDisponsable.entrySet().iterator();
            while (iterator.hasNext()) {
                Disposable s = iterator.next().getValue();
                if (s != null) {
                    if (!s.isDisposed()) {
                        s.dispose();
                    }
                    iterator.remove();
                }
            }
        }
    }
}
