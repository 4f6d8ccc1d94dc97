/*
 * Holds a row's image, name text and progress bar in public fields, null until assigned.
 */
package com.draverix.passionlife.bean;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ConvenienceServiceViewHold {
    public ImageView devicePic;//设备图片
    public TextView deviceName;//设备名称
    public ProgressBar progressBar;//进度条
}
