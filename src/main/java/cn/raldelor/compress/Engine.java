package cn.raldelor.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales an image down (longer side at most 1280 px) and re-encodes it as JPEG at the given quality.
 */
class Engine {
    private static final int MAX_SIDE = 1280;

    private final int quality;
    private final String srcImg;
    private File tagImg;

    Engine(int quality, String srcImg) {
        this.quality = quality > 0 && quality <= 100 ? quality : 60;
        this.srcImg = srcImg;
    }

    Engine(int quality, String srcImg, File tagImg) {
        this(quality, srcImg);
        this.tagImg = tagImg;
    }

    private int computeSampleSize(int width, int height) {
        int longSide = Math.max(width, height);
        int sampleSize = 1;
        while (longSide / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private Bitmap decode() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcImg, options);
        options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcImg, options);
        if (bitmap == null) {
            throw new IOException("can not decode the image : " + srcImg);
        }
        int degree = readDegree();
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            bitmap = rotated;
        }
        return bitmap;
    }

    private int readDegree() {
        try {
            int orientation = new ExifInterface(srcImg).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    byte[] compressToByteArray() throws IOException {
        Bitmap bitmap = decode();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        bitmap.recycle();
        return stream.toByteArray();
    }

    File compressToFile() throws IOException {
        byte[] data = compressToByteArray();
        File parent = tagImg.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can not create the directory : " + parent);
        }
        FileOutputStream fos = new FileOutputStream(tagImg);
        try {
            fos.write(data);
            fos.flush();
        } finally {
            fos.close();
        }
        return tagImg;
    }
}
