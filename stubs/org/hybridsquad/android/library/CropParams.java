// Stand-in for the photo pick-and-crop library's parameters (org.hybridsquad.android.library.CropParams):
// only the output file uri.
package org.hybridsquad.android.library;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class CropParams {

    // 拍照或裁剪后的图片保存位置
    public Uri uri;

    public CropParams() {
        buildUri();
    }

    // 在缓存目录中取一个新文件作为输出位置，并记入 uri
    public Uri buildUri() {
        File dir = new File(Environment.getExternalStorageDirectory(), CropHelper.CROP_CACHE_FOLDER);
        dir.mkdirs();
        uri = Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + ".jpg"));
        return uri;
    }
}
