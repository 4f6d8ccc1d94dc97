// Stand-in for the small HTTP helper library GalHttpRequest (com.galhttprequest.GalHttpRequest):
// requests over HttpURLConnection, text as UTF-8; the asynchronous calls run on a new thread and
// call back on the main thread, with null when the request fails.
package com.galhttprequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class GalHttpRequest {

    public interface GalHttpLoadTextCallBack {
        void textLoaded(String text);
    }

    public interface GalHttpLoadImageCallBack {
        void imageLoaded(Bitmap bitmap);
    }

    private final String url;
    // 有表单值时以 POST 提交
    private final Map<String, String> postValues = new LinkedHashMap<String, String>();

    private GalHttpRequest(String url) {
        this.url = url;
    }

    public static GalHttpRequest requestWithURL(Context context, String url) {
        return new GalHttpRequest(url);
    }

    // 参数拼入地址的查询串
    public static GalHttpRequest requestWithURL(Context context, String url, NameValuePair... params) {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') < 0 ? '?' : '&';
        for (NameValuePair p : params) {
            sb.append(sep).append(encode(p.getName())).append('=').append(encode(p.getValue()));
            sep = '&';
        }
        return new GalHttpRequest(sb.toString());
    }

    public void setPostValueForKey(String key, String value) {
        postValues.put(key, value);
    }

    public String startSyncRequestString() {
        try {
            return new String(load(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void startAsynRequestString(final GalHttpLoadTextCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String text = startSyncRequestString();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.textLoaded(text);
                    }
                });
            }
        }).start();
    }

    public void startAsynRequestBitmap(final GalHttpLoadImageCallBack callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    byte[] bytes = load();
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.imageLoaded(result);
                    }
                });
            }
        }).start();
    }

    private byte[] load() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (!postValues.isEmpty()) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> e : postValues.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
                }
                byte[] out = body.toString().getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(out.length);
                OutputStream os = conn.getOutputStream();
                os.write(out);
                os.close();
            }
            if (conn.getResponseCode() >= 400) {
                throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            in.close();
            return bos.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
