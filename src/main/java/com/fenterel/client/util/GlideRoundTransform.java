/*
 * Glide bitmap transformation that clips an image to a rectangle whose four corners are rounded
 * independently. The constructors fill an eight-value radii array once. Each transform draws the
 * rounded path into a same-size ARGB_8888 bitmap, taken from the pool when one is available, and
 * then paints the source through that path. The disk cache key is built from the same radii, so
 * instances with equal radii share cached results.
 */
package com.fenterel.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

	/**
	 * Holds x and y radius pairs in the order Path.addRoundRect reads them: top-left, top-right,
	 * bottom-right, bottom-left. All zeros means square corners.
	 */
	private float[] mRadii = { 0, 0, 0, 0, 0, 0, 0, 0 };
	private String url;

	public GlideRoundTransform(Context context, String url,
			float top_left, float top_right, float bottom_left,
			float bottom_right) {
		super();
		// A corner given as zero or negative keeps its zero radius. Bottom-right fills slots 4 and
		// 5 and bottom-left fills 6 and 7, which matches the clockwise order of the array.
		if (top_left > 0) {
			float radii = DM.dpToPx(top_left);
			mRadii[0] = radii;
			mRadii[1] = radii;
		}
		if (top_right > 0) {
			float radii = DM.dpToPx(top_right);
			mRadii[2] = radii;
			mRadii[3] = radii;
		}
		if (bottom_left > 0) {
			float radii = DM.dpToPx(bottom_left);
			mRadii[6] = radii;
			mRadii[7] = radii;
		}
		if (bottom_right > 0) {
			float radii = DM.dpToPx(bottom_right);
			mRadii[4] = radii;
			mRadii[5] = radii;
		}
		this.url = url;
	}

	public GlideRoundTransform(Context context, int round) {
		// One value rounds all four corners, and url is left null.
		this(context, round, round, round, round);
	}

	public GlideRoundTransform(Context context, float top_left, float top_right,
			float bottom_left, float bottom_right) {
		this(context, null, top_left, top_right, bottom_left, bottom_right);
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		Bitmap bitmap = connerCrop(pool, toTransform);
		// Glide puts the input back into the pool itself when the output is a different bitmap,
		// so it is not put here as well.

		return bitmap;
	}

	private Bitmap connerCrop(BitmapPool pool, Bitmap source) {
		Bitmap toReuse = null;
		if (source == null){
			return null;
		}
		int width = source.getWidth();
		int height = source.getHeight();

		toReuse = pool.get(width, height, Bitmap.Config.ARGB_8888);
		Bitmap cornerBitmap;

		if (toReuse == null) {
			cornerBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
		} else {
			cornerBitmap = toReuse;
		}

		Canvas canvas = new Canvas(cornerBitmap);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		RectF rectF = new RectF(0, 0, width, height);
		Path connerPath = new Path();
		connerPath.addRoundRect(rectF, mRadii, Path.Direction.CW);
		connerPath.close();
		// Cleared to fully transparent first because a pooled bitmap may still hold old pixels.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawPath(connerPath, paint);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP));
		// SRC_IN keeps source pixels only where the path was drawn, so the area outside the
		// rounded corners stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawRect(rectF, paint);
		canvas.setBitmap(null);
		return cornerBitmap;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update(("GlideRoundTransform" + java.util.Arrays.toString(mRadii)).getBytes());
	}

}
