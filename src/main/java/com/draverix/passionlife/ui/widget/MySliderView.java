package com.draverix.passionlife.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

/**
 * 只显示一张图片的广告轮播页
 */
public class MySliderView extends BaseSliderView {

    public MySliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView imageView = new ImageView(getContext());
        // FIT_XY stretches the image to fill the slide, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        bindEventAndShow(imageView, imageView);
        return imageView;
    }
}
