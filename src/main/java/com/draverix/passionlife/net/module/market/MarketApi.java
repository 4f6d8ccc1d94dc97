/*
 * Wraps the market, merchant, advertisement and property-fee calls of MarketInterface. Each public
 * method first writes the server method name into the request, then calls the Retrofit interface
 * and moves the emissions to the main thread. The paged list calls and one advertisement overload
 * also pass the result through withViewProxy, which switches a ViewProxyImp between the loading,
 * empty, success and failure states. The paged calls then add a last-page check after it. The
 * Observables are returned without being subscribed, so the caller must subscribe to them.
 */
package com.draverix.passionlife.net.module.market;

import android.os.Handler;
import android.os.Looper;

import com.draverix.passionlife.net.PageModel;
import com.draverix.passionlife.net.ViewProxyImp;
import com.draverix.passionlife.net.module.market.model.ReqGetAdvertise;
import com.draverix.passionlife.net.module.market.model.ReqMenuList;
import com.draverix.passionlife.net.module.market.model.ReqMerchantList;
import com.draverix.passionlife.net.module.market.model.ReqProductList;
import com.draverix.passionlife.net.module.market.model.ReqPropertyFee;
import com.draverix.passionlife.net.module.market.model.ReqSpePriceMenuList;
import com.draverix.passionlife.net.module.market.model.ResFirstMenuList;
import com.draverix.passionlife.net.module.market.model.ResGetAdvertise;
import com.draverix.passionlife.net.module.market.model.ResMerchantList;
import com.draverix.passionlife.net.module.market.model.ResProductList;
import com.draverix.passionlife.net.module.market.model.ResPropertyFee;
import com.draverix.passionlife.net.module.market.model.ResSecMenuList;
import com.draverix.passionlife.net.module.market.model.ResSpePriceFirstMenuList;
import com.draverix.passionlife.net.module.market.model.ResSpePriceSecMenuList;
import com.draverix.passionlife.util.StringUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RestAdapter;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 商城、物业费接口。这里填入各请求的 method；结果在主线程发出。
 * 带 ViewProxyImp 的调用同时切换列表页的加载、空、失败状态，分页的在最后一页时回调 onNoMore。
 */
@Singleton
public class MarketApi {
    MarketInterface server;

    /**
     * Posting each task to a Handler on the main Looper gives an Executor for the UI thread, so
     * ViewProxyImp callbacks and subscriber code run where views may be touched.
     */
    private final Scheduler mainThread = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    @Inject
    public MarketApi(RestAdapter adapter) {
        // Retrofit builds the implementation of MarketInterface from the shared RestAdapter once
        // per instance.
        server = adapter.create(MarketInterface.class);
    }

    public Observable<ResPropertyFee> getPropertyFee(ReqPropertyFee request) {
        // The name is written into the caller's own request object, so a request reused for
        // another call carries the last name set here.
        request.method = "getPropertyFee";
        return server.getPropertyFee(request).observeOn(mainThread);
    }

    public Observable<ResGetAdvertise> getAdvertise(ReqGetAdvertise request) {
        request.method = "getAdvertise";
        return server.getAdvertise(request).observeOn(mainThread);
    }

    /**
     * Unlike the paged calls, this overload never calls onNoMore.
     */
    public Observable<ResGetAdvertise> getAdvertise(ReqGetAdvertise request, ViewProxyImp viewProxy) {
        return withViewProxy(getAdvertise(request), viewProxy);
    }

    /**
     * 商品一级分类
     */
    public Observable<ResFirstMenuList> getFirstMenuList(ReqMenuList request) {
        request.method = "getFirstProductType";
        return server.getFirstMenuList(request).observeOn(mainThread);
    }

    /**
     * 商品二级分类
     */
    public Observable<ResSecMenuList> getSecondMenuList(ReqMenuList request) {
        request.method = "getSecondProductType";
        return server.getSecondMenuList(request).observeOn(mainThread);
    }

    /**
     * viewProxy must not be null: withViewProxy takes method references on it, and a bound method
     * reference on null throws NullPointerException at once.
     */
    public Observable<ResProductList> getProductList(ReqProductList request, ViewProxyImp viewProxy) {
        request.method = "getProductList";
        return withViewProxy(server.getProductList(request).observeOn(mainThread), viewProxy)
                .doOnNext(res -> {
                    // This runs after the view state has been set. When s_num is "20" and s_total
                    // is "20", onNoMore is called; when s_num is "10" and s_total is "35", it is
                    // not.
                    if (StringUtil.str2int(res.s_num) >= StringUtil.str2int(res.s_total)) {
                        viewProxy.onNoMore();
                    }
                });
    }

    /**
     * 商家一级分类
     */
    public Observable<ResSpePriceFirstMenuList> getSpePriceFirstMenu(ReqSpePriceMenuList request) {
        request.method = "getFirstMerchantType";
        // Merchant categories use their own method names, but both levels share one request type.
        return server.getSpePriceFirstMenu(request).observeOn(mainThread);
    }

    /**
     * 商家二级分类
     */
    public Observable<ResSpePriceSecMenuList> getSpePriceSecondMenu(ReqSpePriceMenuList request) {
        request.method = "getSecondMerchantType";
        return server.getSpePriceSecondMenu(request).observeOn(mainThread);
    }

    public Observable<ResMerchantList> getMerchantList(ReqMerchantList request, ViewProxyImp viewProxy) {
        request.method = "getMerchant";
        return withViewProxy(server.getMerchantList(request).observeOn(mainThread), viewProxy)
                .doOnNext(res -> {
                    // The same check as for products: onNoMore fires once s_num reaches or passes
                    // s_total.
                    if (StringUtil.str2int(res.s_num) >= StringUtil.str2int(res.s_total)) {
                        viewProxy.onNoMore();
                    }
                });
    }

    /**
     * Adds the view callbacks in this order: onLoading on subscribe, then onEmpty or onSuccess for
     * each result depending on whether getData is empty, or onFailed on error; the error still
     * reaches the subscriber. doOnSubscribe runs on the subscribing thread, not on the main-thread
     * scheduler, so subscribe from the main thread when views are attached.
     */
    private <T extends PageModel<?>> Observable<T> withViewProxy(Observable<T> observable, ViewProxyImp viewProxy) {
        return observable
                .doOnSubscribe(viewProxy::onLoading)
                .doOnNext(res -> {
                    if (res.getData().isEmpty()) {
                        viewProxy.onEmpty();
                    } else {
                        viewProxy.onSuccess();
                    }
                })
                .doOnError(e -> viewProxy.onFailed());
    }
}
