// Stand-in for the photo pick-and-crop library's helper (org.hybridsquad.android.library.CropHelper):
// builds the camera / gallery intents and hands their results to the CropHandler. The photo is not
// cropped here: the picture the camera wrote, or the one picked from the gallery (copied to the
// params' uri), is handed on as it is.
package org.hybridsquad.android.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropHelper {

    public static final String CROP_CACHE_FOLDER = "PhotoCropper";

    // 相册选图（带裁剪）的请求码
    public static final int REQUEST_CROP = 127;
    // 拍照的请求码
    public static final int REQUEST_CAMERA = 128;

    public static Intent buildCaptureIntent(Uri uri) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }

    public static Intent buildCropFromGalleryIntent(CropParams params) {
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .putExtra("crop", "true")
                .putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    /**
     * Results of other request codes are left alone. Cancel calls onCropCancel; a photo calls
     * onPhotoCropped with the params' uri; anything else calls onCropFailed.
     */
    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CROP && requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCropCancel();
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            handler.onCropFailed("resultCode " + resultCode);
            return;
        }
        Uri uri = handler.getCropParams().uri;
        File file = new File(uri.getPath());
        // 相册没有写入输出文件时，把选中的图片复制过去
        if (requestCode == REQUEST_CROP && file.length() == 0 && data != null && data.getData() != null) {
            try {
                copy(handler.getContext(), data.getData(), file);
            } catch (IOException e) {
                handler.onCropFailed(e.getMessage());
                return;
            }
        }
        if (file.length() == 0) {
            handler.onCropFailed("no photo at " + uri);
            return;
        }
        handler.onPhotoCropped(uri);
    }

    private static void copy(Context context, Uri from, File to) throws IOException {
        to.getParentFile().mkdirs();
        InputStream in = context.getContentResolver().openInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean clearCachedCropFile(Uri uri) {
        return new File(uri.getPath()).delete();
    }
}
