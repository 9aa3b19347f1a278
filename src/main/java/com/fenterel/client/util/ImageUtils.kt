/*
 * Image file helpers: resolving a content URI to a file path through the media store's DATA
 * column, creating a temporary JPEG in the app's external Pictures directory, and saving a bitmap
 * to the gallery off the main thread.
 */
package com.fenterel.client.util

import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.fenterel.client.app.PJComApp
import java.io.File
import java.io.IOException
import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.UiThread
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 图像相关的工具类
 */
object ImageUtils {
    /**
     * 通过uri获取文件真实地址
     *
     * @param uri [uri]
     * @return 地址
     */
    fun getPath(uri: Uri): String {
        var cursor: Cursor? = null
        try {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            // A null cursor, an empty result or a missing column all give an empty string, as does
            // any exception.
            cursor = PJComApp.getInstance().contentResolver.query(uri, projection, null, null, null)
                    ?: return ""
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(projection[0])
                return if (index < 0) {
                    ""
                } else cursor.getString(index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on every path, including the early returns inside try.
            cursor?.close()
        }
        return ""
    }

    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        val timeStamp = System.currentTimeMillis().toString()
        // The millisecond timestamp goes into the prefix, and createTempFile adds random
        // characters, so repeated calls get distinct files.
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = PJComApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (storageDir != null && !storageDir.exists()) {
            storageDir.mkdirs()
        }
        // If getExternalFilesDir returned null, createTempFile falls back to the system temporary
        // directory.
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir
        )

        image.setWritable(true)

        return image
    }
}

/**
 * 在UI线程保存图片
 */
@UiThread
fun saveImageOnUiThread(context: Context, fileName: String?, bitmap: Bitmap?): Observable<Uri> {
    // The save runs on an io thread and the Uri arrives on the main thread; nothing happens until
    // subscribed, and a null bitmap fails the stream with NullPointerException through onError.
    return Observable.fromCallable{
        val uri: Uri = BitmapUtil.saveImageToGallery(context, bitmap!!)
        uri
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

}
