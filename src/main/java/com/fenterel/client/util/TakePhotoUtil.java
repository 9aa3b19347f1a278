/*
 * Shrinks an image file and re-encodes it as a JPEG in an app-specific image directory on external
 * storage. It returns the new path, or the source path unchanged when the decode fails or any
 * error is caught. compress first reads only the image bounds, then picks an integer sample size
 * from the longer side against a target size chosen by quality. It then decodes the subsampled
 * bitmap and writes it at JPEG quality 90, and createDir makes the directory when it is missing.
 */
package com.fenterel.client.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.fenterel.client.app.PJComApp;
import com.fenterel.client.service.log.LogFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * 摄像头Util类
 */
public class TakePhotoUtil {
    /**
     * Built once when the class loads, so PJComApp.getInstance() must already return the
     * application object by then.
     */
    private static String dir = Environment
            .getExternalStorageDirectory()
            + File.separator
            + "Android/data"
            + File.separator
            + PJComApp.getInstance().getPackageName()
            + File.separator +
            "image";
    /**
     * Width and height targets indexed by the quality argument 0 to 3. The first number limits a
     * landscape width and the second a portrait height.
     */
    private final static int[][] QUALITY = {{320,480},{480,854},{720,1280},{1080,1920}};

    /***
     * 图像压缩管理
     *
     * @param srcPath
     *            图片路径
     * @param quality
     *            0-低质量 1-中质量 2-普通质量 3-高质量
     * @return 压缩后的图片路径，压缩失败时返回原路径
     */
    public static String compress(String srcPath, int quality) {
        String desPath;
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            createDir();
        }
        desPath = dir + File.separator + System.currentTimeMillis() + "camera.jpg";
        try {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
            newOpts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // returns no bitmap, so measuring the image does not load its pixels.
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

            newOpts.inJustDecodeBounds = false;
            int w = newOpts.outWidth;
            int h = newOpts.outHeight;
            // Quality values above the last index fall back to the highest entry.
            if(quality > QUALITY.length -1){
                quality = QUALITY.length - 1;
            }
            float ww = QUALITY[quality][0]; // 设置宽度
            float hh = QUALITY[quality][1];// 设置高度
            int be = 1;
            // Only the longer side sets the factor. A 3000x4000 photo at quality 1 has h > w and
            // 4000 > 854, so be = (int)(4000/854) = 4 and the decode yields about 750x1000. A
            // square image, or one already within the target, keeps be = 1.
            if (w > h && w > ww) {
                be = (int) (newOpts.outWidth / ww);
            } else if (w < h && h > hh) {
                be = (int) (newOpts.outHeight / hh);
            }
            if (be <= 0)
                be = 1;
            newOpts.inSampleSize = be; // 设置缩放比例

            bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
            // If the second decode yields no bitmap, nothing is written and the caller gets the
            // original path back.
            if (bitmap == null) {
                return srcPath;
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(desPath));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();
            bitmap.recycle();
            // Reassigning srcPath makes the final return hand back the compressed copy. The catch
            // blocks only log, so on an error the original path is returned.
            srcPath = desPath;
        } catch (FileNotFoundException e) {
            PJLog.e(e);
            LogFile.w("", e);
        } catch (SecurityException e) {
            PJLog.e(e);
            LogFile.w("", e);
        } catch (OutOfMemoryError e) {
            PJLog.e("", e.toString());
            LogFile.w("", e);
        } catch (Exception e) {
            PJLog.e(e);
            LogFile.w("", e);
        }
        return srcPath;
    }

    private static void createDir() {
        File file = new File(dir);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }
}
