/*
 * Adds a load-more footer to RefreshableView. The base class handles touches and calls canPullUp,
 * onFooterPull and onFooterRelease. This class passes header and footer releases to its two
 * listeners, and the caller collapses each part with onHeaderRefreshComplete or
 * onFooterRefreshComplete. onHeaderRelease is overridden, so the base PullToRefreshListener is not
 * called here.
 */
package com.draverix.passionlife.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多控件：和RefreshableView一样包住可滚动的内容，
 * 头部和底部都在代码中加入。
 */
public class PullToRefreshView extends RefreshableView {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private LinearLayout footer;
    private TextView footerText;
    private ProgressBar footerProgress;
    private boolean allowToLoadMore = true;
    private boolean footerRefreshing;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerText = new TextView(context);
        footerProgress = new ProgressBar(context);
        // The footer gets no time text.
        footer = makePullView(footerProgress, footerText, null);
        footerText.setText("上拉加载更多");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 底部放在内容之后
        addView(footer);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public void setAllowToLoadMore(boolean allow) {
        allowToLoadMore = allow;
    }

    public void hideFooterView() {
        footer.setVisibility(View.GONE);
    }

    /**
     * finishRefreshing also saves and shows the current time.
     */
    public void onHeaderRefreshComplete() {
        finishRefreshing();
    }

    /** 刷新完成，头部显示传入的更新时间文字 */
    public void onHeaderRefreshComplete(String lastUpdated) {
        finishRefreshing();
        // This replaces the time text that finishRefreshing just set, but the saved preference
        // keeps the base format.
        headerTime.setText(lastUpdated);
    }

    public void onFooterRefreshComplete() {
        footerRefreshing = false;
        footerProgress.setVisibility(View.GONE);
        footerText.setText("上拉加载更多");
        // Collapsing to 0 also ends the fullHeight hold from the base class's release.
        setPullHeight(footer, 0);
    }

    /** 立即收起头部和底部 */
    public void completeNow() {
        onHeaderRefreshComplete();
        onFooterRefreshComplete();
    }

    @Override
    protected void onHeaderRelease() {
        if (headerListener != null) {
            headerListener.onHeaderRefresh(this);
        }
    }

    @Override
    protected void onFooterRelease() {
        // Stays true until onFooterRefreshComplete, and canPullUp refuses new pulls meanwhile.
        footerRefreshing = true;
        footerText.setText("正在加载…");
        footerProgress.setVisibility(View.VISIBLE);
        if (footerListener != null) {
            footerListener.onFooterRefresh(this);
        }
    }

    @Override
    protected void onFooterPull(boolean ready) {
        footerText.setText(ready ? "释放立即加载" : "上拉加载更多");
    }

    @Override
    protected boolean canPullUp() {
        // A pull is allowed only when the content cannot scroll further down, no refresh is
        // running, and hideFooterView has not hidden the footer.
        return allowToLoadMore && !footerRefreshing && !headerRefreshing
                && footer.getVisibility() == View.VISIBLE && !getContent().canScrollVertically(1);
    }

    @Override
    protected View getFooter() {
        return footer;
    }
}
