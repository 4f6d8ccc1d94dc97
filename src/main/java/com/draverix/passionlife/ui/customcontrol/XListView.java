/*
 * Adds pull-to-refresh and load-more to a ListView through a header whose height follows the
 * finger and a tappable footer. While the first visible position is 0, move events stretch the
 * header by half the finger distance. Releasing at or past fullHeight fires onRefresh and keeps
 * the header open until stopRefresh collapses it. Load-more starts from a footer tap, or when
 * scrolling stops with the last row visible. The refreshing and loading flags block repeat
 * callbacks, so the caller must call the matching stop method after each callback.
 */
package com.draverix.passionlife.ui.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、加载更多的ListView。头部和底部在代码中生成：
 * 列表在顶部时下拉头部，松手后回调onRefresh()；点击底部或滚动到末尾时回调onLoadMore()。
 * 头部占第0行，所以条目位置从1开始。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Callbacks for the host; each is fired once per gesture or scroll end until the matching stop
     * method clears the flag.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private LinearLayout header;
    private TextView headerHint;
    private TextView headerTime;
    private TextView footerHint;
    private boolean enablePullRefresh = true;
    private boolean enablePullLoad;
    private boolean refreshing;
    private boolean loading;
    /**
     * Raw screen Y of the previous event, so each move applies only the distance since the last
     * one.
     */
    private float lastY = -1;
    /**
     * True once a move has been taken over to stretch the header, so the following up or cancel
     * event settles it.
     */
    private boolean pulling;
    // 头部完全显示时的高度
    private int fullHeight;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60dp converted to pixels; at density 2 this is 120 px.
        fullHeight = (int) (60 * getResources().getDisplayMetrics().density);
        // 头部
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        header.addView(headerHint);
        header.addView(headerTime);
        // The header starts with height 0 and stays hidden until pulled; setHeaderHeight casts
        // back to this AbsListView.LayoutParams type.
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        // Added as a non-selectable header, so it takes adapter position 0.
        addHeaderView(header, null, false);
        // 底部
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerHint = new TextView(context);
        // A quarter of fullHeight, e.g. 30 px of padding on each side at density 2.
        int padding = fullHeight / 4;
        footerHint.setPadding(padding, padding, padding, padding);
        footerHint.setText("查看更多");
        // The footer stays hidden until setPullLoadEnable(true).
        footerHint.setVisibility(View.GONE);
        footerHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerHint);
        addFooterView(footer, null, false);
        // Registers this view through super so onScrollStateChanged below receives scroll states.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        footerHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    /**
     * Clearing refreshing lets the next pull start again; the header collapses back to zero
     * height.
     */
    public void stopRefresh() {
        refreshing = false;
        headerHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    /**
     * Resets only the flag and text; the footer stays visible, so a later tap or scroll end can
     * load again.
     */
    public void stopLoadMore() {
        loading = false;
        footerHint.setText("查看更多");
    }

    private void startLoadMore() {
        // Rejects the request when load-more is off or a load is still pending, so onLoadMore is
        // not called twice.
        if (!enablePullLoad || loading) {
            return;
        }
        loading = true;
        footerHint.setText("正在加载…");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) header.getLayoutParams();
        // Clamps at 0 so that dragging up past the closed position cannot give a negative height.
        lp.height = Math.max(height, 0);
        header.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = header.getLayoutParams().height;
                // height > 0 lets an already-open header shrink again when the finger moves back
                // up.
                if (enablePullRefresh && !refreshing && getFirstVisiblePosition() == 0
                        && (height > 0 || dy > 0)) {
                    // 在顶部下拉，拉出头部
                    pulling = true;
                    // Half resistance: a 40 px finger move changes the header by 20 px.
                    setHeaderHeight(height + (int) (dy / 2));
                    headerHint.setText(height >= fullHeight ? "松开刷新数据" : "下拉刷新");
                    // Keeps the list pinned at the top while the header grows.
                    setSelection(0);
                    // Consuming the move stops the list from scrolling under the header.
                    return true;
                }
                break;
            default:
                // Covers UP, CANCEL and any other action, but acts only when a pull was in
                // progress.
                if (pulling) {
                    pulling = false;
                    // Only an UP at or past fullHeight refreshes; a cancel or a shorter pull
                    // collapses the header.
                    if (ev.getAction() == MotionEvent.ACTION_UP
                            && header.getLayoutParams().height >= fullHeight) {
                        refreshing = true;
                        // Snaps the header to fullHeight; a pull to 150 px at density 2 settles at
                        // 120 px.
                        setHeaderHeight(fullHeight);
                        headerHint.setText("正在刷新…");
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                    // 下拉松手不算点击条目
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动到末尾时加载更多
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    /**
     * Required by OnScrollListener; only state changes are used.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
