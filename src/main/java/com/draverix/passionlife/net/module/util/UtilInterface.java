/*
 * Retrofit contract whose checkVersion posts one form-encoded requestValue field to the terminal
 * API call endpoint and emits the parsed ResCheckVersion through an RxJava Observable.
 */
package com.draverix.passionlife.net.module.util;

import com.draverix.passionlife.net.module.BaseReqModel;
import com.draverix.passionlife.net.module.util.model.ResCheckVersion;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * 工具类接口
 */
public interface UtilInterface {

    @FormUrlEncoded
    @POST("/app/terminalapi/call")
    Observable<ResCheckVersion> checkVersion(@Field("requestValue") BaseReqModel request);
}
