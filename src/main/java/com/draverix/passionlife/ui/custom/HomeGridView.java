/*
 * Measures at the full height of all its items, so it shows every item inside a ScrollView instead
 * of scrolling itself.
 */
package com.draverix.passionlife.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部条目高度的GridView，用于放在ScrollView中
 */
public class HomeGridView extends GridView {

    public HomeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 gives all the height the items need, and the shift
        // keeps the size clear of the top two MeasureSpec bits that hold the mode.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
