/*
 * Turns base64 image text into a Bitmap, and saves a Bitmap as a new image in the shared
 * MediaStore collection under DCIM/Camera. Saving first inserts a MediaStore row, then compresses
 * the bitmap at quality 90 into that row's output stream. The compression format is chosen from
 * the MIME subtype, and the row is deleted again if compression fails.
 */
package cn.raldelor.hybrid.api.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {
  /**
   * base64 string to bitmap
   */
  public static Bitmap base64ToBitmap(String string) {
    // Null or empty input returns null without any decoding.
    if (TextUtils.isEmpty(string)) return null;
    byte[] bitmapArray;
    bitmapArray = Base64.decode(string, Base64.DEFAULT);
    for (int i = 0; i < bitmapArray.length; i++) {
      if (bitmapArray[i] < 0) {
        //调整异常数据
        bitmapArray[i] += 256;
      }
    }

    return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
  }


  public static boolean saveImageToGallery(@NonNull Context cContext, @NonNull Bitmap cBitmap) {
    // Defaults to JPEG, with a generated file name and a description built from the app label.
    return saveImageToGallery(cContext, cBitmap, "image/jpeg", null,null);
  }

  public static boolean saveImageToGallery(@NonNull Context cContext, @NonNull Bitmap cBitmap, @NonNull String mimeType, String cFileName,String description) {
    if (TextUtils.isEmpty(description)) {
      description = "来自" + cContext.getApplicationInfo().loadLabel(cContext.getPackageManager()) + "的图片";
    }

    if (TextUtils.isEmpty(cFileName)) {
      cFileName = "image_" + System.currentTimeMillis();
    }

    // mimeType must contain a slash, and the part after it becomes the extension, so "image/png"
    // with no name gives a file like image_<millis>.png.
    final String mineSubType = mimeType.split("/")[1];
    final String fileDisplayName = cFileName + "." + mineSubType;
    final String fileTitle = cFileName + "." + mineSubType;

    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.DESCRIPTION, description);
    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileDisplayName);
    values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
    values.put(MediaStore.Images.Media.TITLE, fileTitle);
    values.put(MediaStore.Images.Media.RELATIVE_PATH,
        Environment.DIRECTORY_DCIM + File.separator + "Camera");

    final Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    ContentResolver resolver = cContext.getContentResolver();
    // A null row from the insert means nothing was created, so false is returned before any stream
    // is opened.
    Uri uri = resolver.insert(external, values);
    if (uri == null) {
      return false;
    }

    OutputStream outputStream = null;
    try {
      outputStream = resolver.openOutputStream(uri);
      if (!cBitmap.compress(getImageCompressFormat(mimeType), 90, outputStream)) {
        // Removes the just-inserted entry so that a failed compression leaves no empty image in
        // the gallery.
        resolver.delete(uri, null, null);
        return false;
      }
      cContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    } finally {
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return true;
  }

  /**
   * Lowercases the subtype and maps png, webp and jpeg; anything else, such as "image/jpg" or
   * "image/gif", falls back to JPEG.
   */
  private static Bitmap.CompressFormat getImageCompressFormat(@NonNull String cMimeType) {
    final String mineSubType = cMimeType.split("/")[1].toLowerCase();

    switch (mineSubType) {
      case "png": {
        return Bitmap.CompressFormat.PNG;
      }
      case "webp": {
        return Bitmap.CompressFormat.WEBP;
      }
      case "jpeg": {
        return Bitmap.CompressFormat.JPEG;
      }
    }

    return Bitmap.CompressFormat.JPEG;
  }
}
