/*
 * Offers a grayscale crop of a bitmap and the physical area of the system display, both routed
 * through dispatch. Each public entry passes a key pair, and dispatch picks the branch from their
 * sum alone. The two static int fields are shared by both paths and rewritten as remainders of
 * 128.
 */
package com.jallelor.sdk.doubles;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.DisplayMetrics;

public final class ImageUtils {
    /**
     * The output is the requested size capped at the source size, regardless of left and top.
     * Source 100x80 with left 30 and width 100 gives 100 columns, the last 30 left transparent.
     * Drawing at (-left, -top) puts source pixel (left, top) at (0, 0).
     */
    private static Object cropToGrayscale(Object[] objArr) {
        Bitmap bitmap = (Bitmap) objArr[0];
        int left = ((Number) objArr[1]).intValue();
        int top = ((Number) objArr[2]).intValue();
        int width = ((Number) objArr[3]).intValue();
        int height = ((Number) objArr[4]).intValue();
        int i = stateFinally;
        int i1 = (i ^ 9) + ((i & 9) << 1);
        statePackage = i1 % 128;
        int i2 = i1 % 2;
        Bitmap createBitmap = Bitmap.createBitmap(Math.min(width, bitmap.getWidth()),
                Math.min(height, bitmap.getHeight()), Bitmap.Config.ARGB_8888);
        if ((createBitmap == null ? 23 : 91) != 91) {
            int i3 = statePackage;
            int i4 = (i3 ^ 0x3f) + ((i3 & 0x3f) << 1);
            stateFinally = i4 % 128;
            if ((i4 % 2 == 0 ? 81 : 18) == 81) {
                throw null;
            }
            int i5 = i3 & 0x31;
            int i6 = i3 | 0x31;
            int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
            stateFinally = i7 % 128;
            int i8 = i7 % 2;
            return null;
        }
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{0.2126f, 0.7152f, 0.0722f, 0.0f, 0.0f, 0.2126f, 0.7152f, 0.0722f, 0.0f, 0.0f, 0.2126f, 0.7152f, 0.0722f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        // Saturation 0 maps each color to a gray level and keeps alpha.
        colorMatrix.setSaturation(0.0f);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bitmap, (float) (-left), (float) (-top), paint);
        int i3 = statePackage;
        int i4 = (i3 & 0x64) + (i3 | 0x64);
        int i5 = ((i4 | 0xffffffff) << 1) - ~i4;
        stateFinally = i5 % 128;
        if ((i5 % 2 == 0 ? 11 : 66) == 11) {
            throw null;
        }
        return createBitmap;
    }

    public static Bitmap grayscaleCrop(Bitmap source, int left, int top, int width, int height) {
        // The key pair sums to 0, so dispatch takes the crop branch; left is passed only as the
        // seed.
        return (Bitmap) dispatch(new Object[]{source, left, top, width, height}, -807064297, 807064297, left);
    }

    public static Object dispatch(Object[] objArr, int key, int keyCheck, int seed) {
        // The condition reduces to key + keyCheck for any seed. With the key and keyCheck bits set
        // and the seed bit clear, the terms give -432 + 434 - 433 + 433 = 2, as 1 + 1 does.
        int notKey = ~key;
        Object result;
        // Opaque predicate selecting between the grayscale crop and the screen area computation
        if (key * -432 + keyCheck * 434 + ~(~seed | notKey | keyCheck) * 433 + (~(~keyCheck | seed) | notKey) * -433
                + (~(key | keyCheck) | ~(seed | notKey)) * 433 != 1) {
            result = cropToGrayscale(objArr);
        } else {
            int i4 = stateFinally;
            int i5 = i4 & 0x6b;
            int i6 = ((i4 ^ 0x6b | i5) << 1) - ((i4 | 0x6b) & ~i5);
            statePackage = i6 % 128;
            int i7 = i6 % 2;
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            // Physical screen width times height in square millimetres
            double d = displayMetrics.widthPixels / displayMetrics.xdpi * 25.4
                    * (displayMetrics.heightPixels / displayMetrics.ydpi * 25.4);
            int i8 = stateFinally;
            int i9 = i8 & 0x7d;
            int i10 = (i8 | 0x7d) & ~i9;
            int i11 = -(-(i9 << 1));
            int i12 = ((i10 | i11) << 1) - (i10 ^ i11);
            statePackage = i12 % 128;
            int i13 = i12 % 2;
            // Example: 1080 x 2400 pixels at 420 dpi each way is about 65.3 by 145.1 mm, so
            // roughly 9480 is returned.
            result = d;
        }
        return result;
    }

    static double screenAreaMm() {
        // The key pair sums to 1, selecting the display branch whatever the time-based seed.
        return ((Double) dispatch(new Object[0], -1826294848, 1826294849, (int) System.currentTimeMillis())).doubleValue();
    }

    private static int statePackage;
    private static int stateFinally = 1;
}
