/*
 * Callbacks a view implements so loading code can report each load state: loading, success, no
 * more data, empty or failed.
 */
package com.draverix.passionlife.net;

public interface ViewProxyInterface {
    /**
     * 显示loading动画
     */
    void onLoading();

    /**
     * 数据加载结束
     */
    void onSuccess();

    /**
     * 没有更多数据
     */
    void onNoMore();

    /**
     * 数据为空
     */
    void onEmpty();

    /**
     * 数据加载失败
     */
    void onFailed();

    /**
     * 是否不是首次加载
     */
    boolean isNotFirstLoad();

}
