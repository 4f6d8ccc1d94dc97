/*
 * Drives which of three optional views a list page shows during a request: the progress bar, the
 * list or the empty message. A Builder collects the views and the second-load flag, the
 * constructor copies them once, and the callbacks then switch visibility through setVisible, which
 * skips null views. With isSecondLoad set, the loading, empty and failure callbacks leave the list
 * and the empty message alone, so a page that is being extended keeps what it already shows.
 */
package com.draverix.passionlife.net;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表页的状态切换：加载中显示进度条，有数据显示列表，无数据显示空提示。
 * 翻页加载（isSecondLoad）时不动已显示的列表。没有给出的控件不处理。
 */
public class ViewProxyImp implements ViewProxyInterface {

    private View successView;
    private TextView emptyView;
    private ProgressBar progressView;
    /**
     * Fixed at construction, and false when the builder is null.
     */
    private boolean isSecondLoad;

    /**
     * @param builder 为 null 时只回调，不切换控件
     */
    public ViewProxyImp(Builder builder) {
        if (builder != null) {
            successView = builder.successView;
            emptyView = builder.emptyView;
            progressView = builder.progressView;
            isSecondLoad = builder.isSecondLoad;
        }
    }

    @Override
    public void onLoading() {
        if (!isSecondLoad) {
            setVisible(progressView, true);
            setVisible(emptyView, false);
        }
    }

    @Override
    public void onSuccess() {
        setVisible(progressView, false);
        setVisible(emptyView, false);
        // Success shows the list whatever isSecondLoad holds.
        setVisible(successView, true);
    }

    @Override
    public void onNoMore() {
    }

    @Override
    public void onEmpty() {
        setVisible(progressView, false);
        if (!isSecondLoad) {
            setVisible(successView, false);
            setVisible(emptyView, true);
        }
    }

    @Override
    public void onFailed() {
        // The list is not hidden on failure, so on a first load it keeps whatever visibility it
        // already had while the empty message is shown.
        setVisible(progressView, false);
        if (!isSecondLoad) {
            setVisible(emptyView, true);
        }
    }

    @Override
    public boolean isNotFirstLoad() {
        return isSecondLoad;
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            // GONE is used rather than INVISIBLE, so a hidden view takes no layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static class Builder {
        private View successView;
        private TextView emptyView;
        private ProgressBar progressView;
        private boolean isSecondLoad;

        public Builder setIsSecondLoad(boolean isSecondLoad) {
            this.isSecondLoad = isSecondLoad;
            return this;
        }

        public Builder setSuccessView(View successView) {
            this.successView = successView;
            return this;
        }

        public Builder setEmptyView(TextView emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        public Builder setProgressView(ProgressBar progressView) {
            this.progressView = progressView;
            return this;
        }

        /**
         * Returns the builder itself, which is what the constructor takes. Values are copied
         * there, so later builder changes do not reach an existing ViewProxyImp.
         */
        public Builder build() {
            return this;
        }
    }
}
