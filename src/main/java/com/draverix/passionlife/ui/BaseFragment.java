/*
 * Subclasses supply only the three hooks and leave the lifecycle methods alone. The fragment
 * lifecycle makes sure init() has run before initView(), and initView() before initData(), so
 * initData() can use the views and fields set up earlier.
 */
package com.draverix.passionlife.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draverix.passionlife.ui.base.ProjBaseFragment;

/**
 * 列表类 Fragment 的基类：创建时调用 init()（准备数据和适配器），
 * 创建视图时调用 initView() 取得布局，视图建好后调用 initData()（请求数据）。
 */
public abstract class BaseFragment extends ProjBaseFragment {

	public abstract void init();

	public abstract void initData();

	public abstract View initView(LayoutInflater inflater, ViewGroup container);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// super is not called here, so the returned view becomes the fragment's view. initView
		// must return the real layout if initData relies on it.
		return initView(inflater, container);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}
}
