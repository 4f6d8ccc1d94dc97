/*
 * Vertical layout that wraps scrollable content: child 0 is a header added in code, the inflated
 * children follow, and a subclass may add a footer. onInterceptTouchEvent records the touch-down
 * point and, on moves, uses startPull to take over the gesture. The header can be pulled only when
 * the content is at its top; the footer only when canPullUp allows. onTouchEvent then sets the
 * pulled part's height to half the finger travel. Releasing at fullHeight or more holds the part
 * open and starts a refresh; otherwise it collapses. finishRefreshing collapses the header and
 * saves the time per id in SharedPreferences.
 */
package com.draverix.passionlife.ui.custom;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新控件：在布局中包住可滚动的内容（ListView、GridView、ScrollView等），
 * 头部在代码中加入。内容在顶部时下拉显示头部，松手后在UI线程回调PullToRefreshListener.onRefresh()，
 * 数据加载完后调用finishRefreshing()收起头部。
 */
public class RefreshableView extends LinearLayout {

    /** 下拉刷新的回调 */
    public interface PullToRefreshListener {
        void onRefresh();
    }

    protected LinearLayout header;
    protected TextView headerText;
    protected TextView headerTime;
    protected ProgressBar headerProgress;
    // 头部（底部）完全显示时的高度
    protected int fullHeight;

    private PullToRefreshListener listener;
    /**
     * Keys the saved time as "updated_at" + id, so several views keep separate times.
     */
    private int id;
    private int touchSlop;
    private float downY;
    // 正在被拉出的视图：header、底部或null
    private View pulling;
    protected boolean headerRefreshing;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        fullHeight = (int) (60 * getResources().getDisplayMetrics().density);
        headerText = new TextView(context);
        headerTime = new TextView(context);
        headerProgress = new ProgressBar(context);
        header = makePullView(headerProgress, headerText, headerTime);
        headerText.setText("下拉可以刷新");
        headerTime.setText("暂未更新过");
        // Index 0 places the header above the inflated children, which is why the loops start at
        // 1.
        addView(header, 0);
    }

    protected LinearLayout makePullView(ProgressBar progress, TextView text, TextView time) {
        LinearLayout v = new LinearLayout(getContext());
        v.setGravity(Gravity.CENTER);
        progress.setVisibility(GONE);
        // The spinner is a square half of fullHeight on each side.
        v.addView(progress, new LayoutParams(fullHeight / 2, fullHeight / 2));
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.addView(text);
        if (time != null) {
            texts.addView(time);
        }
        v.addView(texts);
        // Zero height keeps the part hidden until it is pulled.
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return v;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局中包住的内容占满头部（底部）以外的高度
        for (int i = 1; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 共用布局里可能包着两个界面的内容，只让显示着的那个占满
        View content = getContent();
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != getFooter()) {
                ((LayoutParams) child.getLayoutParams()).weight = child == content ? 1 : 0;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** 被包住的内容：头部、底部以外第一个显示着的子视图 */
    protected View getContent() {
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != getFooter() && child.getVisibility() == VISIBLE) {
                return child;
            }
        }
        return null;
    }

    public void setOnRefreshListener(PullToRefreshListener listener, int id) {
        this.listener = listener;
        this.id = id;
        // Restores the time saved for this id, if any.
        String time = getPrefs().getString("updated_at" + id, null);
        if (time != null) {
            headerTime.setText(time);
        }
    }

    /** 刷新完成，收起头部 */
    public void finishRefreshing() {
        String time = "上次更新于 " + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
        // apply() writes in the background, so the call does not wait for storage.
        getPrefs().edit().putString("updated_at" + id, time).apply();
        headerTime.setText(time);
        headerRefreshing = false;
        headerProgress.setVisibility(GONE);
        headerText.setText("下拉可以刷新");
        setPullHeight(header, 0);
    }

    private SharedPreferences getPrefs() {
        return getContext().getSharedPreferences("refreshable_view", Context.MODE_PRIVATE);
    }

    /** 头部拉到位后松手 */
    protected void onHeaderRelease() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** 底部拉到位后松手，子类实现 */
    protected void onFooterRelease() {
    }

    /** 是否可以上拉出底部，子类实现 */
    protected boolean canPullUp() {
        return false;
    }

    protected View getFooter() {
        return null;
    }

    protected void setPullHeight(View v, int height) {
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        lp.height = height;
        v.setLayoutParams(lp);
    }

    // 根据手指移动判断是否开始拉出头部或底部
    private boolean startPull(MotionEvent ev) {
        View content = getContent();
        // Once a part is chosen, the decision holds for the rest of the gesture.
        if (content == null || pulling != null) {
            return pulling != null;
        }
        float dy = ev.getY() - downY;
        // canScrollVertically(-1) being false means the content is at its top.
        if (dy > touchSlop && !headerRefreshing && !content.canScrollVertically(-1)) {
            pulling = header;
        } else if (dy < -touchSlop && canPullUp()) {
            pulling = getFooter();
        }
        return pulling != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = null;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Returning true takes the rest of the gesture from the child, so onTouchEvent
            // receives it.
            return startPull(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumed the down event.
                downY = ev.getY();
                pulling = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startPull(ev)) {
                    // Half the drag distance: 300px gives 150px, short of 180px; 360px reaches
                    // 180px and is ready.
                    int height = (int) Math.abs(ev.getY() - downY) / 2;
                    setPullHeight(pulling, height);
                    if (pulling == header) {
                        headerText.setText(height >= fullHeight ? "释放立即刷新" : "下拉可以刷新");
                    } else {
                        onFooterPull(height >= fullHeight);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling != null) {
                    View v = pulling;
                    pulling = null;
                    // ACTION_CANCEL always collapses, even past fullHeight.
                    if (ev.getAction() == MotionEvent.ACTION_UP && v.getLayoutParams().height >= fullHeight) {
                        // Held open at fullHeight until finishRefreshing or the subclass's footer
                        // completion sets it to 0.
                        setPullHeight(v, fullHeight);
                        if (v == header) {
                            headerRefreshing = true;
                            headerText.setText("正在刷新…");
                            headerProgress.setVisibility(VISIBLE);
                            onHeaderRelease();
                        } else {
                            onFooterRelease();
                        }
                    } else {
                        setPullHeight(v, 0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** 上拉过程中更新底部文字，子类实现 */
    protected void onFooterPull(boolean ready) {
    }
}
