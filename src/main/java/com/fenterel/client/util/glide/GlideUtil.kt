package com.fenterel.client.util.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** Starts a load of the picture address with the given request manager. */
fun loadImage(requestManager: RequestManager, url: String?): RequestBuilder<Drawable> = requestManager.load(url)
