/*
 * Horizontal two-child layout: child 0 is a side menu hidden by a negative left margin equal to
 * its width, and child 1 is the content at full width. The show and hide methods only flip
 * leftLayoutVisible and request a layout; onMeasure applies the flag. setScrollEvent adds a swipe
 * listener that calls the same methods.
 */
package com.draverix.passionlife.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 侧滑菜单布局（水平）：第0个子视图是左侧菜单，默认隐藏；第1个子视图是内容，宽度占满。
 */
public class SlidingLayout extends LinearLayout {

    // 菜单显示时内容露出的宽度
    private int rightEdge;
    private boolean leftLayoutVisible;
    private float downX;

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 60dp of content stays visible beside the open menu; at density 3 that is 180px.
        rightEdge = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (getChildCount() > 1) {
            LayoutParams menuParams = (LayoutParams) getChildAt(0).getLayoutParams();
            // With width 1080 and rightEdge 180 the menu is 900 wide, and a margin of -900 puts it
            // fully off screen.
            menuParams.width = width - rightEdge;
            menuParams.leftMargin = leftLayoutVisible ? 0 : -menuParams.width;
            // The content keeps the full width, so the open menu pushes it right, leaving
            // rightEdge of it visible.
            getChildAt(1).getLayoutParams().width = width;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean isLeftLayoutVisible() {
        return leftLayoutVisible;
    }

    /** 显示左侧菜单 */
    public void scrollToLeftLayout() {
        leftLayoutVisible = true;
        requestLayout();
    }

    /** 隐藏左侧菜单，显示内容 */
    public void scrollToRightLayout() {
        leftLayoutVisible = false;
        requestLayout();
    }

    /** 在内容视图上左右滑动时显示或隐藏菜单 */
    public void setScrollEvent(View view) {
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Raw screen coordinates are used, and the swipe must exceed rightEdge in
                    // either direction.
                    float dx = event.getRawX() - downX;
                    if (dx > rightEdge && !leftLayoutVisible) {
                        scrollToLeftLayout();
                    } else if (dx < -rightEdge && leftLayoutVisible) {
                        scrollToRightLayout();
                    }
                }
                // Returning false lets the view still handle its own clicks and scrolling.
                return false;
            }
        });
    }
}
