/*
 * Holds the process-wide Volley queue and image loader, and sends every request URL, from Volley
 * and from Picasso, through rewriteUrl so the fixed server address in the app becomes the
 * configured server base. init must run first: it reads the base and builds the queue, and the
 * other methods use both.
 */
package com.draverix.passionlife.volley;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.draverix.passionlife.R;
import com.draverix.passionlife.util.BitmapCache;
import com.draverix.passionlife.util.PropertiesUtil;
import com.squareup.picasso.Picasso;

/**
 * 应用唯一的 Volley 请求队列和图片加载器；在 PassionLifeApp 启动时 init。
 * 代码中写死的服务器地址 http://203.0.113.x:9006 一律换成 res/values/settings.xml 的 server_base。
 */
public class RequestManager {

    public static ImageLoader mImageLoader;

    private static RequestQueue mRequestQueue;

    private static String serverBase;

    private static boolean picassoSet;

    private RequestManager() {
    }

    public static void init(Context context) {
        // Read before the queue and Picasso are built, since both call rewriteUrl, which uses this
        // value.
        serverBase = context.getString(R.string.server_base);
        PropertiesUtil.init(context);
        // 与 Android 自带的 HTTP 栈一样，把地址里不合法的字符（如 GET 请求里直接拼接的 JSON）转义
        mRequestQueue = Volley.newRequestQueue(context,
                new HurlStack(url -> Uri.encode(rewriteUrl(url), ":/?#[]@!$&'()*+,;=%")));
        // The loader shares the request queue, so image requests also pass through the URL
        // rewriting and escaping above.
        mImageLoader = new ImageLoader(mRequestQueue, BitmapCache.instance());
        // Picasso（含广告轮播图）的请求同样换地址；它的单例在进程内只能设置一次
        if (!picassoSet) {
            // The flag is set only after the singleton is installed. A request built from a
            // resource id has no uri and passes through unchanged.
            Picasso.setSingletonInstance(new Picasso.Builder(context)
                    .requestTransformer(request -> request.uri == null ? request
                            : request.buildUpon().setUri(Uri.parse(rewriteUrl(request.uri.toString()))).build())
                    .build());
            picassoSet = true;
        }
    }

    /**
     * 把开头的 http://203.0.113.x:9006 换成服务器设置，其他地址不变
     */
    public static String rewriteUrl(String url) {
        // The pattern is anchored at the start, so only a leading match of the fixed host on that
        // port is replaced and the path and query are kept; any other URL comes back unchanged.
        return url.replaceFirst("^http://203\\.0\\.113\\.\\d+:9006", serverBase);
    }

    /**
     * @param tag 发出请求的界面，用于 cancelAll
     */
    public static void addRequest(Request<?> request, Object tag) {
        // The tag is set before queuing so that cancelAll(tag) later drops every request still
        // pending for that screen.
        request.setTag(tag);
        mRequestQueue.add(request);
    }

    public static void cancelAll(Object tag) {
        mRequestQueue.cancelAll(tag);
    }
}
