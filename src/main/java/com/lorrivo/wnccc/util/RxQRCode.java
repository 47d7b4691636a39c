/*
 * Encodes text as a QR code, turns the module matrix into black and white pixels, and sets the
 * resulting bitmap on an image view.
 */
package com.lorrivo.wnccc.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class RxQRCode {

    /**
     * Encodes content as a width x height QR code bitmap and shows it in the image view.
     */
    public static void createQRCode(String content, int width, int height, ImageView imageView) {
        // Empty content or a missing view does nothing, and the view keeps its old image.
        if (content == null || content.isEmpty() || imageView == null) {
            return;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The matrix can be larger than requested when the code needs more room, so its own
            // size sets the bitmap's size.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are row-major, index y * w + x, with set modules black.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // On an encoding error the view is left unchanged.
            Timber.e(e);
        }
    }
}
