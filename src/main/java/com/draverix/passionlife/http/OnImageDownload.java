package com.draverix.passionlife.http;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Gets the bitmap with its URL and target view, so the receiver can check they still match.
 */
public interface OnImageDownload {
	/**
	 * Invoked when image downloading from url is success completely.
	 *
	 * @param image     the image thumbnail
	 * @param url       the image's url
	 * @param imageView the view the image belongs to
	 */
	void onDownloadSucc(Bitmap image, String url, ImageView imageView);
}
