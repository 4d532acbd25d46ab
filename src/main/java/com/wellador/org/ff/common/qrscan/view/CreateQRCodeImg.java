/*
 * Encodes text into a QR bitmap with zxing's QRCodeWriter, then copies the module matrix pixel by
 * pixel into an ARGB_8888 bitmap. One shared instance, created lazily, serves all callers.
 */
package com.wellador.org.ff.common.qrscan.view;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a black-on-white QR code bitmap (zxing).
 */
public class CreateQRCodeImg {

    private static final int DEFAULT_SIZE = 500;
    /**
     * Created on the first getInstance call; that method is synchronized, so threads that call at
     * the same time get the same object.
     */
    private static CreateQRCodeImg instance;

    public static synchronized CreateQRCodeImg getInstance() {
        if (instance == null) {
            instance = new CreateQRCodeImg();
        }
        return instance;
    }

    /**
     * @return a square bitmap of DEFAULT_SIZE pixels, or null for empty text or an encoding error
     */
    public Bitmap createQRImage(String text) {
        return createQRImage(text, DEFAULT_SIZE);
    }

    public Bitmap createQRImage(String text, int size) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level M lets about 15% of the code be damaged and still read.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        // A quiet zone of 1 module instead of zxing's default of 4, so the code fills more of the
        // bitmap.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major index: with w = 500, pixel (3, 2) goes to 2*500+3 = 1003; set
                    // modules are opaque black, the rest opaque white.
                    pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            // Also null when the text is too long for a QR code at this level.
            return null;
        }
    }
}
