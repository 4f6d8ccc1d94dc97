/*
 * Shows one advertisement's id and image and opens PropertyIntroActivity when the image is tapped.
 * The caller passes the advertisement through setParam before the view is created. onCreateView
 * then fills the id label and loads the image through a Volley ImageLoader, built in onCreate over
 * this fragment's own RequestQueue and the shared BitmapCache. The remaining lifecycle methods
 * only log.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.AdvertisementBean;
import com.draverix.passionlife.util.BitmapCache;
import com.draverix.passionlife.volley.RequestManager;

public class AdvertFragment extends Fragment {
	
	private static String TAG = AdvertFragment.class.getCanonicalName();
	private NetworkImageView advImg;
	private TextView advID;
	private AdvertisementBean itemBean;
	private RequestQueue queue;
	private ImageLoader imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG,"AdvertFragment 加载广告的Fragment-----onCreate");
		queue = Volley.newRequestQueue(getActivity());
		// Each fragment creates its own request queue, while the bitmap cache comes from
		// BitmapCache.instance().
		imageLoader = new ImageLoader(queue, BitmapCache.instance());
	}

	/**
	 * position is ignored and only the bean is kept; it must be set before onCreateView runs for
	 * the view to be filled.
	 */
	public void setParam(AdvertisementBean itemBean, int position) {
		this.itemBean = itemBean;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG,"AdvertFragment onCreateView=================");
		View view = inflater.inflate(R.layout.advert_view, container, false);
		advID = (TextView) view.findViewById(R.id.adv_id);
		advImg = (NetworkImageView) view.findViewById(R.id.adv_img);
		// Without a bean the bare layout is returned, with no text, no image and no click handler.
		if (itemBean == null) {
			return view;
		}
		advID.setText(itemBean.getAdvertID());
		String imgUrl = itemBean.getAdvertImgUrl();
		// A null or empty image path leaves the NetworkImageView without a URL, so no load starts.
		if(imgUrl != null && !imgUrl.equals("")){
			// 加载中和加载失败时显示默认图片
			advImg.setDefaultImageResId(R.drawable.default_pic);
			advImg.setErrorImageResId(R.drawable.default_pic);
			Log.i(TAG, "图片地址::::::::"+imgUrl);
			// The stored path is relative: it is prefixed with the server address and passed
			// through RequestManager.rewriteUrl before loading.
			advImg.setImageUrl(RequestManager.rewriteUrl("http://203.0.113.10:9006" + imgUrl), imageLoader);
		}
		
		advImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						PropertyIntroActivity.class);
				intent.putExtra("advertiseID", itemBean.getAdvertID());
				// The detail screen receives the prefixed URL without the rewriteUrl step.
				intent.putExtra("advImg", "http://203.0.113.10:9006" + imgUrl);
				startActivity(intent);
			}
		});

		Log.i(TAG,"AdvertFragment 加载广告的Fragment-----onCreateView"+itemBean.getAdvertID());
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i(TAG,"AdvertFragment页面被唤醒至前台  onStart-----------------------------------");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e(TAG,"AdvertFragment onResume-----------------------------------");
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.i(TAG,"AdvertFragment onPause-----------------------------------");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.e(TAG,"AdvertFragment onStop-----------------------------------");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i(TAG,"AdvertFragment页面周期已结束-----------------------------------");
	}

}
