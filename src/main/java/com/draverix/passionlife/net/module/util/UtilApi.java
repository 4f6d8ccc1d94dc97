/*
 * Wraps the Retrofit service for utility calls: the constructor creates the service from the
 * injected RestAdapter, and the version check sends a request whose method is "checkVersion", with
 * results delivered on the Android main thread.
 */
package com.draverix.passionlife.net.module.util;

import android.os.Handler;
import android.os.Looper;

import com.draverix.passionlife.net.module.BaseReqModel;
import com.draverix.passionlife.net.module.util.model.ResCheckVersion;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RestAdapter;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 工具类接口；结果在主线程发出
 */
@Singleton
public class UtilApi {
    UtilInterface server;

    /**
     * Each task is posted to a Handler on the main looper, so this Scheduler runs callbacks on the
     * UI thread and subscribers can update views directly.
     */
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    @Inject
    public UtilApi(RestAdapter adapter) {
        server = adapter.create(UtilInterface.class);
    }

    /**
     * 服务器上的最新版本；每次订阅都重新请求
     */
    public Observable<ResCheckVersion> checkVersion() {
        BaseReqModel request = new BaseReqModel();
        request.method = "checkVersion";
        return server.checkVersion(request).observeOn(mainThread);
    }
}
