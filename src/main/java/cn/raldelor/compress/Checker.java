package cn.raldelor.compress;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

/**
 * Tells whether a path is a readable image, whether it is big enough to compress, and its suffix.
 */
class Checker {

    static boolean isImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * @param leastCompressSize size in KB under which a file is left as it is
     */
    static boolean isNeedCompress(int leastCompressSize, String path) {
        if (leastCompressSize > 0) {
            File source = new File(path);
            return source.exists() && source.length() > ((long) leastCompressSize << 10);
        }
        return true;
    }

    static String checkSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return ".jpg";
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return ".jpg";
        }
        return path.substring(dot);
    }
}
