/*
 * Declares the eight Retrofit calls that MarketApi uses. Every call posts a form to the same path,
 * so the server tells them apart only by the method name inside the JSON. Retrofit fills the
 * requestValue field from the request object's string form, which BaseReqModel supplies as JSON,
 * and returns the parsed reply as an Observable of the matching response type.
 */
package com.draverix.passionlife.net.module.market;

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

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

/**
 * 商城、物业费接口；请求对象整体作为 requestValue 表单字段发送
 */
public interface MarketInterface {

    /**
     * The post is form-encoded, so the JSON text is URL-encoded into the requestValue field of the
     * body.
     */
    @FormUrlEncoded
    @POST("/app/terminalapi/call")
    Observable<ResPropertyFee> getPropertyFee(@Field("requestValue") ReqPropertyFee request);

    @FormUrlEncoded
    @POST("/app/terminalapi/call")
    Observable<ResGetAdvertise> getAdvertise(@Field("requestValue") ReqGetAdvertise request);

    /**
     * Both menu levels take ReqMenuList, and only the method name that MarketApi sets differs:
     * getFirstProductType here and getSecondProductType for the next call.
     */
    @FormUrlEncoded
    @POST("/app/terminalapi/call")
    Observable<ResFirstMenuList> getFirstMenuList(@Field("requestValue") ReqMenuList request);

    @FormUrlEncoded
    @POST("/app/terminalapi/call")
    Observable<ResSecMenuList> getSecondMenuList(@Field("requestValue") ReqMenuList request);

    @FormUrlEncoded
    @POST("/app/terminalapi/call")
    Observable<ResProductList> getProductList(@Field("requestValue") ReqProductList request);

    /**
     * The merchant menu levels likewise share ReqSpePriceMenuList and differ only by
     * getFirstMerchantType or getSecondMerchantType.
     */
    @FormUrlEncoded
    @POST("/app/terminalapi/call")
    Observable<ResSpePriceFirstMenuList> getSpePriceFirstMenu(@Field("requestValue") ReqSpePriceMenuList request);

    @FormUrlEncoded
    @POST("/app/terminalapi/call")
    Observable<ResSpePriceSecMenuList> getSpePriceSecondMenu(@Field("requestValue") ReqSpePriceMenuList request);

    /**
     * MarketApi sends this call as getMerchant, not under the interface method's own name.
     */
    @FormUrlEncoded
    @POST("/app/terminalapi/call")
    Observable<ResMerchantList> getMerchantList(@Field("requestValue") ReqMerchantList request);
}
