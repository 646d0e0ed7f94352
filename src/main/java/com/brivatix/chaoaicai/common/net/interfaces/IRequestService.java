/*
 * Retrofit service of generic endpoints whose path comes from each call's url argument, resolved
 * against the base URL of the Retrofit that created it. Plain calls emit the body as a String
 * through an RxJava Flowable. Form posts send parameters as url-encoded fields, and uploads send
 * multipart parts.
 */
package com.brivatix.chaoaicai.common.net.interfaces;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 网络API接口
 */

public interface IRequestService<T> {
    @GET
    Flowable<String> requestDataByGet(@Url String url);

    @GET
    Flowable<String> requestDataByGet(@Url String url, @QueryMap Map<String, Object> params);

    @POST
    Flowable<String> requestDataByPost(@Url String url);

    @FormUrlEncoded
    @POST
    Flowable<String> requestDataByPost(@Url String url, @FieldMap Map<String, Object> params);

    @Multipart
    @POST
    Flowable<String> uploadFileByPost(@Url String url, @Part List<MultipartBody.Part> partList);

    @Streaming
    @GET
    Flowable<ResponseBody> downLoadFileByUrl(@Url String url);

    @Streaming
    @GET
    Flowable<ResponseBody> downLoadFile(@Url String url, @QueryMap Map<String, Object> params);
}
