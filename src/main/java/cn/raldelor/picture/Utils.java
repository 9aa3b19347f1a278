/*
 * Turns a path into a Uri, using a file Uri for paths that start with "/" and parsing any other
 * string as a Uri.
 */
package cn.raldelor.picture;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.File;

public class Utils {
    public static Uri toUri(@NonNull String path) {
        if (path.startsWith("/")) {
            return Uri.fromFile(new File(path));
        } else {
            return Uri.parse(path);
        }
    }
}
