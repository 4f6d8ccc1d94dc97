package com.draverix.passionlife.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draverix.passionlife.BuildConfig;
import com.draverix.passionlife.R;

/**
 * 调试工具：显示本次构建的信息（BuildConfig）
 */
public class PassionDebugToolFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.passion_debug_tool_view, container, false);
        ((TextView) view.findViewById(R.id.debug_application_id)).setText(BuildConfig.APPLICATION_ID);
        ((TextView) view.findViewById(R.id.debug_version_name)).setText(BuildConfig.VERSION_NAME);
        ((TextView) view.findViewById(R.id.debug_version_code)).setText(String.valueOf(BuildConfig.VERSION_CODE));
        ((TextView) view.findViewById(R.id.debug_build_type)).setText(BuildConfig.BUILD_TYPE);
        ((TextView) view.findViewById(R.id.debug_flavor)).setText(BuildConfig.FLAVOR);
        ((TextView) view.findViewById(R.id.debug_debug)).setText(String.valueOf(BuildConfig.DEBUG));
        ((TextView) view.findViewById(R.id.debug_build_time)).setText(BuildConfig.BUILD_TIME);
        ((TextView) view.findViewById(R.id.debug_build_number)).setText(BuildConfig.BUILD_NUMBER);
        ((TextView) view.findViewById(R.id.debug_git_sha)).setText(BuildConfig.GIT_SHA);
        return view;
    }
}
