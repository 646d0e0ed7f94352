/*
 * Builds a QR code bitmap for the given text and size, with an optional logo drawn over its
 * center. The text is encoded by ZXing into a BitMatrix at the highest error-correction level with
 * no margin. Each module then becomes a black or white ARGB pixel, except inside the centered logo
 * rectangle, where logo pixels win unless they are fully transparent.
 */
package com.common.zxing.libs.encode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 功能：创建二维码
 */

public class CodeCreator {

    /**
     * 生成二维码，可在中间叠加logo
     *
     * @param logoBitmap        logo图片，会按比例缩放到二维码的1/5以内，可为null
     * @return 内容为空时返回null
     */
    public static Bitmap createQRCode(String qrcodeContent, int qrcodeWidth, int qrcodeHeight, Bitmap logoBitmap)
            throws WriterException {
        // Null or empty content returns null before any encoding, so callers must handle a null
        // bitmap.
        if (TextUtils.isEmpty(qrcodeContent)) return null;

        // These centers only matter with no logo, and then w and h stay 0, so the logo test below
        // never matches.
        int startX = qrcodeWidth / 2;
        int startY = qrcodeHeight / 2;

        Bitmap logo = null;
        if (logoBitmap != null) {
            Matrix matrix = new Matrix();
            // The scale keeps the logo's aspect ratio and fits it inside one fifth of each side.
            // Example: a 500x500 code with a 200x100 logo gives sx 0.5 and sy 1.0, so s is 0.5 and
            // the logo becomes 100x50.
            float sx = qrcodeWidth * 1.0f / 5 / logoBitmap.getWidth();
            float sy = qrcodeHeight * 1.0f / 5 / logoBitmap.getHeight();
            float s = Math.min(sx, sy);
            matrix.postScale(s, s);
            logo = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), matrix, true);
        }
        int w = 0;
        int h = 0;
        if (logo != null) {
            w = logo.getWidth();
            h = logo.getHeight();
            // This centers the scaled logo; the 100x50 example gives startX (500-100)/2 = 200 and
            // startY (500-50)/2 = 225.
            startX = (qrcodeWidth - w) / 2;
            startY = (qrcodeHeight - h) / 2;
        }


        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        //设置容错等级为H
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Margin 0 removes the quiet zone, so the modules fill the full requested width and
        // height.
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new MultiFormatWriter().encode(qrcodeContent, BarcodeFormat.QR_CODE,
                qrcodeWidth, qrcodeHeight, hints);

        //前端颜色，二维码前景色。
        int foregroundColor = 0xff000000;
        //背景颜色，二维码背景色。
        int backgroundColor = 0xffffffff;

        int[] pixels = new int[qrcodeWidth * qrcodeHeight];
        for (int y = 0; y < qrcodeHeight; y++) {
            for (int x = 0; x < qrcodeWidth; x++) {
                // Pixels inside the logo rectangle are read from the logo at offsets relative to
                // its top-left corner.
                if (x >= startX && x < startX + w && y >= startY && y < startY + h) {
                    int pixel = logo.getPixel(x - startX, y - startY);
                    // A pixel value of 0 is fully transparent black; there the QR module shows
                    // through. Other logo pixels, partly transparent ones included, are copied as
                    // they are.
                    if (pixel == 0) {
                        if (matrix.get(x, y)) {
                            pixel = foregroundColor;
                        } else {
                            pixel = backgroundColor;
                        }
                    }
                    // The pixels array is row-major, so index y * width + x is the pixel at (x,
                    // y).
                    pixels[y * qrcodeWidth + x] = pixel;
                } else {
                    if (matrix.get(x, y)) {
                        pixels[y * qrcodeWidth + x] = foregroundColor;
                    } else {
                        pixels[y * qrcodeWidth + x] = backgroundColor;
                    }
                }
            }
        }
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(qrcodeWidth, qrcodeHeight, Bitmap.Config.ARGB_8888);

        // The stride equals qrcodeWidth to match the row-major layout of the pixels array.
        bitmap.setPixels(pixels, 0, qrcodeWidth, 0, 0, qrcodeWidth, qrcodeHeight);

        return bitmap;
    }
}
