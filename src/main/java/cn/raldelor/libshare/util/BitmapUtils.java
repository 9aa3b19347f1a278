/*
 * Converts Android bitmaps to JPEG byte arrays and shrinks an already encoded image below a byte
 * limit by re-encoding it at falling quality. Both methods log problems through LogUtils.
 * bitmap2Bytes returns null for a null, recycled or failing bitmap, while compressBitmap returns
 * its input untouched when it is null or already fits.
 */
package cn.raldelor.libshare.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {
    public static byte[] bitmap2Bytes(Bitmap bm) {
        if(bm == null || bm.isRecycled()) {
            LogUtils.e("BitmapUtils", "bitmap2Bytes bitmap == null or bitmap.isRecycled()");
            return null;
        }

        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 100 keeps the most detail, so the array can be large.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            if(byteArrayOutputStream.toByteArray() == null) {
                LogUtils.e("BitmapUtils", "bitmap2Bytes byteArrayOutputStream toByteArray=null");
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            LogUtils.e("BitmapUtils", e.toString());
        } finally {
            try {
                if(byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    public static byte[] compressBitmap(byte[] thumbBytes, int maxLen){
        if(thumbBytes == null || thumbBytes.length <= maxLen)
            return thumbBytes;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        Bitmap bitmap = BitmapFactory.decodeByteArray(thumbBytes, 0, thumbBytes.length);
        boolean success = false;
        // Tries up to ten qualities, each 0.8 times the last and truncated: i=1 gives 80, i=2
        // gives 64, i=10 gives 10. The loop stops at the first encoding strictly smaller than
        // maxLen.
        for (int i = 1; !success && i <= 10; i++){
            int quality = (int) (100 * Math.pow(0.8, i));
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            if(outputStream.size() < maxLen){
                success = true;
            }else if(i < 10){
                outputStream.reset();
            }
        }
        byte[] result = outputStream.toByteArray();
        if(!bitmap.isRecycled())
            bitmap.recycle();
        // The result can still be at or over maxLen; it is logged and returned anyway.
        if(result.length >= maxLen){
            LogUtils.e("BitmapUtils", "compressBitmap cannot compress to " + maxLen
                    + ", jnAfter compress size=" + result.length);
        }
        return result;
    }
}
