/*
 * Builds IRequestService instances that share one setup: an OkHttp client with the connect and
 * read timeouts from NetWorkConstant in seconds, Fastjson conversion and RxJava 2 call adaptation.
 * getmRequestService serves a service bound to NetWorkConstant.BASE_URL, created on first use and
 * kept in static fields. getmRequestServiceByURL builds a fresh client and service against another
 * base address on every call.
 */
package com.brivatix.chaoaicai.common.net.util;

import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.net.interfaces.IRequestService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.fastjson.FastjsonConverterFactory;

public class RetrofitUtil {
    /**
     * Set only by getmRetrofit; its being non-null marks that the cached service below has already
     * been created.
     */
    private static Retrofit mRetrofit;
    private static IRequestService mRequestService;

    private static Retrofit getmRetrofit() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()  //OkHttp用于创建okhttp请求并获得okhttp的响应数据应用于client
                .connectTimeout(NetWorkConstant.TIMEOUT.CONNECT_TIMEOUT, TimeUnit.SECONDS) //设置连接超时时间
                .readTimeout(NetWorkConstant.TIMEOUT.READ_TIMEOUT, TimeUnit.SECONDS)    //设置读取超时时间
                .build();                                       //创建OkhttpClient实体

        mRetrofit = new Retrofit.Builder()
                .client(okHttpClient)                           // <<---------------Retrofit使用OkHttp模型网络请求框架-------
                .baseUrl(NetWorkConstant.BASE_URL)      // <<---------------Retrofit使用服务器主地址-----------------
                .addConverterFactory(FastjsonConverterFactory.create())   //使用fastJson解析
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())      // <<---------------Retrofit使用RxJava作为回调适配器---------
                .build();                                       //创建一个retrofit实体
        return mRetrofit;
    }

    public static IRequestService getmRequestService() {

        // mRetrofit is assigned only inside getmRetrofit, so this branch runs on the first call
        // alone, and later calls return the service stored then.
        if (mRetrofit == null) {
            mRequestService = getmRetrofit().create(IRequestService.class);
        }
        return mRequestService;
    }

    /**
     * Nothing is cached here. Retrofit's baseUrl rejects a malformed address, and an address with
     * a path must end in a slash, or it throws.
     */
    public static IRequestService getmRequestServiceByURL(String url) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()  //OkHttp用于创建okhttp请求并获得okhttp的响应数据应用于client
                .connectTimeout(NetWorkConstant.TIMEOUT.CONNECT_TIMEOUT, TimeUnit.SECONDS) //设置连接超时时间
                .readTimeout(NetWorkConstant.TIMEOUT.READ_TIMEOUT, TimeUnit.SECONDS)    //设置读取超时时间
                .build();                                       //创建OkhttpClient实体

        return new Retrofit.Builder()
                .client(okHttpClient)                           // <<---------------Retrofit使用OkHttp模型网络请求框架-------
                .baseUrl(url)                                   // <<---------------Retrofit使用传入的地址-----------------
                .addConverterFactory(FastjsonConverterFactory.create())   //使用fastJson解析
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())      // <<---------------Retrofit使用RxJava作为回调适配器---------
                .build().create(IRequestService.class);         //创建一个retrofit实体并获取需要实现的IRequestService接口
    }
}
