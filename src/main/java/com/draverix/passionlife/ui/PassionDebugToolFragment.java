package com.draverix.passionlife.ui;

import android.support.v4.app.Fragment;

/**
 * 调试工具：FragmentModule 的 injects 列出它；没有界面显示它
 */
public class PassionDebugToolFragment extends Fragment {
}
