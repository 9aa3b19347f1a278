/*
 * A Glide bitmap transformation that center-crops the source to the target aspect ratio and draws
 * it into a pooled bitmap with rounded corners, squaring off each corner whose flag is false.
 * transform does all the drawing, while equals, hashCode and updateDiskCacheKey are all built from
 * the radius and the four flags, so instances with the same settings match each other for Glide's
 * cache.
 */
package com.fenterel.client.util.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource

import java.security.MessageDigest

class RoundCornersTransform(context: Context,
                            /**
                             * 圆角大小
                             */
                            private var radius: Float,
                            /**
                             * 各角是否为圆角，false 时该角绘制为直角
                             */
                            private var leftTop: Boolean,
                            private var rightTop: Boolean,
                            private var leftBottom: Boolean,
                            private var rightBottom: Boolean) : Transformation<Bitmap> {

    /**
     * Supplies the output bitmap and takes it back once the returned resource is released.
     */
    private val mBitmapPool: BitmapPool

    private val id: String

    private val idBytes: ByteArray

    init {
        mBitmapPool = Glide.get(context).bitmapPool
        // The class name is a constant prefix for both hashCode and the disk cache key.
        this.id = RoundCornersTransform::class.java.name
        this.idBytes = id.toByteArray()
    }

    override fun transform(context: Context, resource: Resource<Bitmap>, outWidth: Int, outHeight: Int): Resource<Bitmap> {
        val source = resource.get()
        var width = source.width
        var height = source.height

        // 按目标宽高比从原图中央裁剪出最大区域
        if (outWidth > outHeight) {
            // Wide target: take the full source width and derive the height from the target ratio.
            // Example: source 1000x800 and target 400x200 give height 1000*0.5 = 500, so the crop
            // is 1000x500.
            height = (width * (outHeight.toFloat() / outWidth.toFloat())).toInt()
            if (height > source.height) {
                height = source.height
                // The source is too short for its full width, so keep the full height and derive
                // the width. Example: source 1000x300 and target 400x200 give height 300 and width
                // 300*2 = 600.
                width = (source.height * (outWidth.toFloat() / outHeight.toFloat())).toInt()
            }
        } else if (outWidth < outHeight) {
            width = (height * (outWidth.toFloat() / outHeight.toFloat())).toInt()
            if (width > source.width) {
                width = source.width
                height = (source.width * (outHeight.toFloat() / outWidth.toFloat())).toInt()
            }
        } else {
            // A square target takes the largest centered square.
            width = minOf(source.width, source.height)
            height = width
        }
        // Converts radius from output pixels to crop pixels. Example: radius 20, crop height 500
        // and outHeight 200 give 20*500/200 = 50.
        val radius = this.radius * height.toFloat() / outHeight
        val bitmap = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        // Half of the cut-off margin on each axis. In the 1000x800 example dx is 0 and dy is 150,
        // so the shader is shifted up 150 px to draw the middle band.
        val dx = (source.width - width) / 2
        val dy = (source.height - height) / 2
        if (dx != 0 || dy != 0) {
            val matrix = Matrix()
            matrix.setTranslate(-dx.toFloat(), -dy.toFloat())
            shader.setLocalMatrix(matrix)
        }
        paint.shader = shader
        paint.isAntiAlias = true

        // The rounded rectangle covers the whole canvas, so every corner starts out rounded.
        val rectF = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        canvas.drawRoundRect(rectF, radius, radius, paint)
        // Painting a radius-sized square with the same shader over a corner fills that corner back
        // in as a right angle.
        if (!leftTop) {
            canvas.drawRect(0f, 0f, radius, radius, paint)
        }
        if (!rightTop) {
            canvas.drawRect(canvas.width - radius, 0f, canvas.width.toFloat(), radius, paint)
        }
        if (!leftBottom) {
            canvas.drawRect(0f, canvas.height - radius, radius, canvas.height.toFloat(), paint)
        }
        if (!rightBottom) {
            canvas.drawRect(canvas.width - radius, canvas.height - radius, canvas.width.toFloat(), canvas.height.toFloat(), paint)
        }
        // Hands the bitmap to a resource that returns it to the same pool when released.
        return BitmapResource.obtain(bitmap, mBitmapPool)!!
    }

    /**
     * Instances compare equal and share a hash and cache key when their radius and corners
     * match.
     */
    override fun equals(other: Any?): Boolean {
        // The context is not compared. Two instances are equal only when the radius and all four
        // corner flags match, which keeps equals consistent with hashCode and the disk key.
        return other is RoundCornersTransform && other.radius == radius && other.leftTop == leftTop &&
                other.rightTop == rightTop && other.leftBottom == leftBottom && other.rightBottom == rightBottom
    }

    override fun hashCode(): Int {
        return listOf(id, radius, leftTop, rightTop, leftBottom, rightBottom).hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
        // The radius and the flags are concatenated in a fixed order, so the same settings always
        // produce the same digest input.
        messageDigest.update("$radius$leftTop$rightTop$leftBottom$rightBottom".toByteArray())
    }
}
