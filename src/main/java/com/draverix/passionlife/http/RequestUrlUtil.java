/*
 * Issues HTTP requests through GalHttpRequest. Three static helpers load a bitmap from a path,
 * either into an ImageView or as a TextView's top icon. Three instance methods post a form field
 * named requestValue to one endpoint. The asynchronous text requests hand the reply to the
 * ResponeDataCallback given to the constructor, while the synchronous one returns it. Every
 * asynchronous method stores its request in one static field shared by all calls.
 */
package com.draverix.passionlife.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.galhttprequest.GalHttpRequest;
import com.draverix.passionlife.logic.ResponeDataCallback;
import com.draverix.passionlife.volley.RequestManager;

import org.apache.http.message.BasicNameValuePair;

/**
 * 处理Http请求的类
 */
public class RequestUrlUtil {

    private static String result;

    /**
     * Holds the most recent asynchronous request started by any method, static or instance; each
     * such call replaces it.
     */
    private static GalHttpRequest request;

    /**
     * Receives the reply text of httpRequest and postRequest; it is set once, in the constructor.
     */
    private ResponeDataCallback callback;

    private static String  TAG = RequestUrlUtil.class.getCanonicalName();

    public RequestUrlUtil( ResponeDataCallback callback){
        this.callback = callback;
    }

    /**
     * Loads the bitmap at path asynchronously. The caller must set the view's tag to path
     * beforehand so a late reply can be matched against it.
     */
    public static void asynImg(Context context, ImageView imageView, String path) {
        request = GalHttpRequest.requestWithURL(context, path);
        request.startAsynRequestBitmap(new GalHttpRequest.GalHttpLoadImageCallBack() {

            @Override
            public void imageLoaded(Bitmap bitmap) {
                // The scale type is applied even when the tag check below then discards the
                // bitmap.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // 只在视图仍对应此地址时设置图片
                if (path.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Same load as asynImg but without the tag check, so the bitmap is always set, even if the
     * view has since been given another path.
     */
    public static void asynImg2(Context context, final ImageView imageView, final String path) {
        request = GalHttpRequest.requestWithURL(context, path);
        request.startAsynRequestBitmap(new GalHttpRequest.GalHttpLoadImageCallBack() {
            @Override
            public void imageLoaded(Bitmap bitmap) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * 将加载的图片设置为TextView上方的图标
     */
    public static void asynTextImg(Context context, final TextView textView, final String path) {
        request = GalHttpRequest.requestWithURL(context, path);
        request.startAsynRequestBitmap(new GalHttpRequest.GalHttpLoadImageCallBack() {

            @Override
            public void imageLoaded(Bitmap bitmap) {
                // As in asynImg, a reply whose path no longer equals the view's tag is dropped.
                if (path.equals(textView.getTag())) {
                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                    // setCompoundDrawables draws with the bounds exactly as given, and a new
                    // BitmapDrawable starts with empty bounds, so the icon is fixed to a 100 by
                    // 100 pixel box here.
                    bd.setBounds(0, 0, 100, 100);
                    textView.setCompoundDrawables(null, bd, null, null);
                }
            }
        });
    }

//    请求的url：http://xxxx/app/terminalapi/call
//
//    参数：
//    requestValue string 是 {CallBody:{parameter元素（这里是key,value元素）}}

    /**
     * 此方法是提交表单方式的请求
     * @param cxt
     * @param parameters
     */
    public void httpRequest(Context cxt,String parameters) {
        // The requestValue field is passed to requestWithURL as a name-value pair, and the address
        // goes through RequestManager.rewriteUrl first.
        request = GalHttpRequest.requestWithURL(cxt, RequestManager.rewriteUrl("http://203.0.113.10:9006/app/terminalapi/call"), new BasicNameValuePair("requestValue",parameters) );
        request.startAsynRequestString(new GalHttpRequest.GalHttpLoadTextCallBack() {

            @Override
            public void textLoaded(String text) {
                Log.i(TAG, "httpRequest \u670d\u52a1\u5668\u8fd4\u56de\u7684\u6570\u636e:::::" + text);
                //得到数据后的处理
                callback.callHandleMessage(text);
            }
        });

    }

    /**
     * 此方法是提交表单方式的同步请求
     * @param context
     * @param requestData
     * @return
     */
    public String SyncRequestString(Context context, String requestData) {
        // Uses a local request rather than the shared static field. The reply text is returned to
        // the caller instead of being passed to callback.
        GalHttpRequest syncRequest = GalHttpRequest.requestWithURL(context, RequestManager.rewriteUrl("http://203.0.113.10:9006/app/terminalapi/call"));
        syncRequest.setPostValueForKey("requestValue",requestData);
        return syncRequest.startSyncRequestString();
    }

    /**
     * Uses the same endpoint and field as httpRequest, but sets the value with setPostValueForKey
     * after the request is created; the reply goes to callback.
     */
    public void postRequest(Context context, String requestData) {
        request = GalHttpRequest.requestWithURL(context, RequestManager.rewriteUrl("http://203.0.113.10:9006/app/terminalapi/call"));
        request.setPostValueForKey("requestValue",requestData);
        request.startAsynRequestString(new GalHttpRequest.GalHttpLoadTextCallBack() {

            @Override
            public void textLoaded(String text) {
                //得到数据后的处理
                callback.callHandleMessage(text);
            }
        });

    }





}
