package com.fenterel.client.util;

import android.graphics.Bitmap;

import com.fenterel.client.constant.ShopService;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Small shop helpers of the older screens.
 */
public class Utils {

    /**
     * Whether bit serviceType of the shop's service flags is set (see ShopService.isService).
     */
    public static boolean isService(int service, int serviceType) {
        return ShopService.isService((long) service, serviceType);
    }

    public static boolean isService(long service, int serviceType) {
        return ShopService.isService(service, serviceType);
    }

    /**
     * A QR code of content as a width x height bitmap (ZXing), in colorBlack on colorWhite;
     * errorCorrection is L/M/Q/H and margin the quiet zone in modules. Null for empty content or
     * when encoding fails.
     */
    public static Bitmap createQrCode(String content, int width, int height, String characterSet,
                                      String errorCorrection, String margin, int colorBlack, int colorWhite) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            hints.put(EncodeHintType.MARGIN, margin);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
