package com.fenterel.client.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import androidx.annotation.UiThread

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 在UI线程保存图片
 */
@UiThread
fun saveImageOnUiThread(context: Context, fileName: String?, bitmap: Bitmap?): Observable<Uri> {
    // Saving runs on the io scheduler and the Uri arrives on the main thread; a null bitmap throws
    // inside the callable and reaches subscribers as onError.
    return Observable.fromCallable{
        val uri: Uri = BitmapUtil.saveImageToGallery(context, bitmap!!)
        uri
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

}
