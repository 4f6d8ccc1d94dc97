/*
 * Asks a version source for the latest release on each check. When its version code is above the
 * local one, it shows a dialog whose download button opens the download URL with a view intent.
 * Otherwise a manual check shows a short toast and an automatic one stays silent.
 */
package com.melnezo.tool.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import rx.Observable;

/**
 * 版本更新检查：服务器版本号比本机新时提示下载。
 */
public class UpdateManager {

    private final Observable<? extends ResUpdateModel> versionChecker;
    private final int versionCode;
    private final String downloadUrl;

    /**
     * @param versionChecker 每次订阅时取服务器上的最新版本，在主线程发出
     * @param versionCode    本机版本号
     * @param downloadUrl    安装包下载地址
     */
    public UpdateManager(Observable<? extends ResUpdateModel> versionChecker, int versionCode, String downloadUrl) {
        this.versionChecker = versionChecker;
        this.versionCode = versionCode;
        this.downloadUrl = downloadUrl;
    }

    /**
     * @param isAuto 自动检查：已是最新版本时不提示
     */
    public void checkUpdate(Context context, boolean isAuto) {
        // Subscribing is what runs the check, so each call asks the server again; the error
        // handler keeps a failed request from surfacing as an unhandled RxJava error.
        versionChecker.subscribe(res -> {
            // Strictly greater: an equal code counts as up to date, so the installed version is
            // never offered again.
            if (res.getVersionCode() > versionCode) {
                new AlertDialog.Builder(context)
                        .setTitle("发现新版本 " + res.getVersionName())
                        .setMessage("是否下载更新？")
                        .setPositiveButton("下载", (dialog, which) ->
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))))
                        .setNegativeButton("以后再说", null)
                        .show();
            } else if (!isAuto) {
                Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
        }, e -> {
            // 检查失败（如网络不通）时不打扰用户
        });
    }
}
