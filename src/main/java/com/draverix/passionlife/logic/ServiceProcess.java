/*
 * Sends server requests through one RequestUrlUtil and routes each reply on a Handler to a
 * registered JsonDataCallback. A single instance is created eagerly. StartEngine must be called
 * first to supply the Context used by every request, and setJsonCallback registers the receiver.
 * Each request method may store a request code, which callHandleMessage copies into the outgoing
 * Message's what field before resetting it to 0. The class also writes login details for residents
 * and property staff into stored properties through PropertiesUtil.
 */
package com.draverix.passionlife.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.draverix.passionlife.bean.UserInfoBean;
import com.draverix.passionlife.bean.property.PropertyInfoBean;
import com.draverix.passionlife.http.RequestUrlUtil;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.PropertiesUtil;

/**
 * 服务器请求的业务处理
 */
public class ServiceProcess implements ResponeDataCallback {


    /**
     * Stays null until StartEngine runs; every request method passes it to RequestUrlUtil.
     */
    public Context mContext;
    /**
     * Built when the class is initialized, which also creates mHandler on that same thread.
     */
    private static ServiceProcess callEngine = new ServiceProcess();
    private String TAG = ServiceProcess.class.getCanonicalName();

    /**
     * Code of the last request started. One field serves all requests, so a reply is tagged with
     * whichever code was set most recently, and it is reset to 0 after each reply.
     */
    private int requestCode;

    private RequestUrlUtil requestUrlUtil;
    /**
     * Stays null until setJsonCallback runs; while it is null, mHandler logs replies and drops
     * them.
     */
    private JsonDataCallback callback;

    /**
     * Passes this instance as the reply callback, so every asynchronous reply comes back to
     * callHandleMessage.
     */
    private ServiceProcess() {
        requestUrlUtil = new RequestUrlUtil(this);
    }

    public static ServiceProcess getInstance() {
        return callEngine;
    }

    /**
     * Must run before any request method, since this is the only place mContext is set.
     */
    public void StartEngine(Context c) {
        mContext = c;
    }

    /**
     * 向服务器提交请求
     *
     * @param requestData
     */
    public void imgUploadRequest(String requestData) {
        Log.i(TAG, "getLifeDataRequest:::::::::::::::ConstantValue.GET_NEAR_MERCHANT_SERVER");
        // A reply to this request reaches the callback with message.what set to 34.
        requestCode = 34;
        requestUrlUtil.postRequest(mContext, requestData);
    }

    /**
     * Does not set requestCode, so its reply carries 0 unless another request has set a code since
     * the last reply.
     */
    public void getLifeSupermarketHttpRequest(String requestData) {

        requestUrlUtil.postRequest(mContext, requestData);
    }

    public void getComplainInfoHttpRequest(String requestData) {
        Log.i(TAG, " \u83b7\u53d6\u6295\u8bc9\u8bb0\u5f55\u4fe1\u606f:::::::::::::::");
        // Goes through httpRequest, which attaches the field when the request is created; the
        // reply arrives with what set to 11.
        requestCode = 11;
        requestUrlUtil.httpRequest(mContext, requestData);
    }

    public void setComplainInfoHttpRequest(String requestData) {
        Log.i(TAG, " \u63d0\u4ea4\u6295\u8bc9\u4fe1\u606f:::::::::::::::");
        // The reply arrives with what set to 19.
        requestCode = 19;
        requestUrlUtil.postRequest(mContext, requestData);
    }


    /**
     * 对用户信息进行留存
     *
     * @param userInfoBean 用户信息
     * @param saveFlag     密码使用框的状态
     */
    public void setUserFlag(UserInfoBean userInfoBean, boolean saveFlag) {
        // Marks the running process as logged in, separate from the stored isLogin flag written
        // below.
        ConstantValue.isLogin = true;
        //用户身份
        Log.i(TAG, " \u7528\u6237ID\u5b58\u5165\u6587\u4ef6\u4e2d  :::::::::::::::" + userInfoBean.getUserID());
        PropertiesUtil.setProperties("userID", userInfoBean.getUserID());
        PropertiesUtil.setProperties("loginName", userInfoBean.getLoginName());
        // The password is kept only when saveFlag is true; otherwise an empty string overwrites
        // any stored one.
        PropertiesUtil.setProperties("password", saveFlag ? userInfoBean.getPassword() : "");
        // Name, phone and address are written only when a true name is present, so otherwise the
        // earlier stored values remain.
        if (userInfoBean.getTrueName() != null) {
            PropertiesUtil.setProperties("trueName", userInfoBean.getTrueName());
            PropertiesUtil.setProperties("phone", userInfoBean.getTel());
            PropertiesUtil.setProperties("address", userInfoBean.getAddress());
        }
        Log.i(TAG, "\u5b58\u5165\u7528\u6237\u6240\u5c5e\u793e\u533aID userInfoBean.getPrtyId()  :::::::::::::::" + userInfoBean.getPrtyId());
        PropertiesUtil.setProperties("communityID", userInfoBean.getPrtyId());
        // The community name is written only when present, so a missing one leaves the previously
        // stored name in place.
        if (userInfoBean.getPrtyName() != null) {
            Log.i(TAG, "\u5b58\u5165\u7528\u6237\u6240\u5c5e\u793e\u533a\u540d\u79f0 userInfoBean.getPrtyName()  :::::::::::::::" + userInfoBean.getPrtyName());
            PropertiesUtil.setProperties("communityName", userInfoBean.getPrtyName());
        }
        Log.i(TAG, "\u662f\u5426\u4fdd\u5b58\u5bc6\u7801\u81ea\u52a8\u767b\u5f55===========================" + saveFlag);
        // Stored as text, so a saveFlag of false becomes the string false.
        PropertiesUtil.setProperties("isLogin", "" + saveFlag);
        //房屋ID
        PropertiesUtil.setProperties("houseID", userInfoBean.getHouseID());
        //社区管理员电话
        PropertiesUtil.setProperties("managerTel", userInfoBean.getManagerTel());
    }

    /**
     * 对用户信息进行留存
     *
     * @param propertyInfoBean 物业人员信息
     * @param saveFlag         密码使用框的状态
     */
    public void setPropertyFlag(PropertyInfoBean propertyInfoBean, boolean saveFlag) {
        //用户身份
        PropertiesUtil.setProperties("userID", propertyInfoBean.getUserID());
        PropertiesUtil.setProperties("loginName", propertyInfoBean.getLoginName());
        PropertiesUtil.setProperties("password", saveFlag ? propertyInfoBean.getPassword() : "");
        // Unlike setUserFlag, name and phone are written unconditionally, roleId is stored, and
        // ConstantValue.isLogin is left unchanged.
        PropertiesUtil.setProperties("trueName", propertyInfoBean.getTrueName());
        PropertiesUtil.setProperties("phone", propertyInfoBean.getTel());
        PropertiesUtil.setProperties("roleId", propertyInfoBean.getRoleId());
        PropertiesUtil.setProperties("isLogin", "" + saveFlag);
    }

    public void setJsonCallback(JsonDataCallback call) {
        callback = call;
    }

    /**
     * 拿到服务器返回的数据
     *
     * @param responeData 返回的数据
     */
    public void callHandleMessage(String responeData) {
        Log.i(TAG, "\u5f97\u5230\u670d\u52a1\u5668\u8fd4\u56de\u7684\u6570\u636e=================================");

        // Obtaining the Message from mHandler makes mHandler its target.
        Message message = mHandler.obtainMessage();
        // For example, after getComplainInfoHttpRequest what is 11, while a second reply arriving
        // before any new request is tagged 0.
        message.what = requestCode;
        //重置标志
        requestCode = 0;
        // The reply text is stored under the key responeData, where receivers read it back from
        // msg.getData().
        Bundle b = new Bundle();
        b.putString("responeData", responeData);
        message.setData(b);
        // 直接发送消息
        mHandler.sendMessage(message);
    }

    /**
     * Created with no Looper argument, so handleMessage runs on the looper of the thread that
     * initialized the class; the no-argument constructor throws if that thread has no looper.
     */
    private final Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {

            // Replies are not queued, so one that arrives before setJsonCallback runs is logged
            // and lost.
            if (null == callback) {
                Log.i(TAG, "ServiceProcess\u8c03\u7528\u56de\u8c03\u51fd\u6570\u6ca1\u6709\u521d\u59cb\u5316====================================");
            } else {
                callback.setJson(msg);
            }
        }
    };
}
