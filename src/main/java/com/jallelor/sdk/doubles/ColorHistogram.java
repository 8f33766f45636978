/*
 * Counts the blue channel of every pixel of a bitmap into 256 bins and answers percentile queries
 * over those counts. The constructor fills the bins and the pixel total once, and later calls only
 * read them. indexAtPercentile sends its fraction through dispatchPercentile to
 * findPercentileIndex. That method sums the bins upward from 0 and reports the first bin where the
 * sum passes that fraction of the total.
 */
package com.jallelor.sdk.doubles;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class ColorHistogram {
    /**
     * fraction is a fraction of all pixels, not a percentage: 0.9 on 1000 pixels sets the threshold at
     * 900. Returns a bin in 0..255, or -1 when no bin pushes the running count past it, as for fraction
     * >= 1 or an empty bitmap.
     */
    public final int indexAtPercentile(double fraction) {
        // Boxes this and the fraction into the array dispatchPercentile expects, and unboxes the
        // Integer that comes back.
        return ((Integer) dispatchPercentile(new Object[]{this, Double.valueOf(fraction)}, -1562949360, 1562949360, System.identityHashCode(this))).intValue();
    }

    /**
     * objArr[0] must be a ColorHistogram and objArr[1] a Number, or the casts in
     * findPercentileIndex throw ClassCastException.
     */
    public static Object dispatchPercentile(Object[] objArr, int key, int keyCheck, int seed) {
        return findPercentileIndex(objArr);
    }

    /**
     * Rows are read top to bottom with a stride equal to the width. Each pixel adds one to the bin
     * of its blue value only, and alpha, red and green are ignored. Example: pixel 0xFF102030 has
     * blue 0x30, so bin 48 rises by one.
     */
    public ColorHistogram(Bitmap bitmap) {
        int count = bitmap.getWidth() * bitmap.getHeight();
        int[] pixels = new int[count];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixelIndex = 0; pixelIndex < count; pixelIndex++) {
            int pixel = pixels[pixelIndex];
            int[] bins = this.histogram;
            int blue = Color.blue(pixel);
            int binCount = bins[blue];
            // Increments the bin of the pixel's blue channel
            bins[blue] = ((binCount | 2) << 1) - (binCount ^ 2) - 0 - 1;
        }
        // Equals the sum of all bins, and is the base that findPercentileIndex multiplies the
        // fraction by.
        this.pixelCount = count;
    }

    // Returns the first bin at which the running pixel count exceeds the given fraction of all pixels, or -1
    private static Object findPercentileIndex(Object[] objArr) {
        ColorHistogram colorHistogram = (ColorHistogram) objArr[0];
        double doubleValue = ((Number) objArr[1]).doubleValue();
        int i = statePackage;
        int i1 = ((i | 0x32) << 1) - (i ^ 0x32) - 1;
        stateFinally = i1 % 128;
        int i2 = i1 % 2;
        // The cast truncates toward zero: 0.9 of 1000 gives 900 and 0.5 of 7 gives 3. A negative
        // fraction gives a negative target, so bin 0 is returned at once.
        int target = (int) (((double) colorHistogram.pixelCount) * doubleValue);
        int i4 = ((i | 0x45) << 1) - (i ^ 0x45);
        stateFinally = i4 % 128;
        int i5 = i4 % 2;
        int index = 0;
        int cumulative = 0;
        while (true) {
            int[] iArr = colorHistogram.histogram;
            // Reaching this branch means no bin pushed the sum past target. That holds whenever
            // target is at least pixelCount, as with fraction 1.0, or an empty bitmap where target
            // is 0.
            if ((index < iArr.length ? 18 : 7) != 18) {
                int i8 = statePackage;
                int i9 = i8 & 0x2f;
                int i10 = ((i8 ^ 0x2f | i9) << 1) - ~-((i8 | 0x2f) & ~i9) - 1;
                stateFinally = i10 % 128;
                if ((i10 % 2 == 0 ? 0 : 1) != 1) {
                    int i11 = 48 / 0;
                    return -1;
                }
                return -1;
            }
            int i8 = stateFinally;
            int i9 = ((i8 | 0x49) << 1) - ~-(i8 ^ 0x49) - 1;
            statePackage = i9 % 128;
            int i10 = i9 % 2;
            int count = iArr[index];
            int identityHashCode = System.identityHashCode(colorHistogram);
            // Adds the bin count to the running total
            int i12 = count * -515;
            int i13 = -(-(cumulative * 517));
            int i14 = i12 ^ i13;
            int i15 = (i12 & i13) << 1;
            int i16 = ((i14 | i15) << 1) - (i15 ^ i14);
            int i17 = cumulative & 0;
            int i18 = i17 | (~cumulative & ~0 | i17) & ~0;
            int i19 = i18 & identityHashCode | i18 ^ identityHashCode;
            int i20 = i19 & 0;
            int i21 = ~i19 & ~0;
            int i22 = i21 & i20 | i20 ^ i21;
            int i23 = identityHashCode & ~0;
            int i24 = ~identityHashCode;
            int i25 = ~(i23 & ~0) & (i23 | 0xffffffff) & (i24 | i23);
            int i26 = ~count;
            int i27 = ~i25 & count | i25 & i26;
            int i28 = i25 & count;
            int i29 = i27 & i28 | i27 ^ i28;
            int i30 = i29 & 0;
            int i31 = (~i29 & ~0 | i29 & 0) & ~0;
            int i32 = i31 & i30 | i30 ^ i31;
            int i33 = ~i32 & i22 | ~i22 & i32;
            int i34 = i32 & i22;
            int i35 = i34 & i33 | i33 ^ i34;
            int i36 = ~i23;
            int i37 = identityHashCode | 0xffffffff;
            int i38 = (i23 & 0 | i36 & ~0) & i37;
            int i39 = i38 ^ cumulative;
            int i40 = i38 & cumulative;
            int i41 = i39 ^ i40 | i40 & i39;
            int i42 = i41 & 0;
            int i43 = ~i41 & ~0;
            int i44 = i42 ^ i43 | i43 & i42;
            int i45 = i35 ^ i44;
            int i46 = i35 & i44;
            int i47 = (i46 & i45 | i45 ^ i46) * -516;
            int i48 = i16 & i47;
            int i49 = ((i16 ^ i47 | i48) << 1) - ((i47 | i16) & ~i48);
            int i50 = i26 & ~0;
            int i51 = count & 0 | i50;
            int i52 = ~(cumulative & ~0) & (cumulative | 0xffffffff) & ~0 | cumulative & 0;
            int i53 = i51 ^ i52;
            int i54 = i51 & i52;
            int i55 = i54 & i53 | i53 ^ i54;
            int i56 = i55 & identityHashCode;
            int i57 = (i55 | identityHashCode) & ~i56;
            int i58 = i57 & i56 | i57 ^ i56;
            int i59 = (i58 | 0xffffffff) & ~(i58 & ~0);
            int i60 = count & 0;
            int i61 = i60 & i50 | i60 ^ i50;
            int i62 = i36 & i37;
            int i63 = i61 & i62;
            int i64 = (i61 | i62) & ~i63;
            int i65 = i64 & i63 | i64 ^ i63 | cumulative;
            int i66 = ~i65 & ~0 | i65 & 0;
            int i67 = ~i66 & i59 | ~i59 & i66;
            int i68 = i59 & i66;
            int i69 = -(-((i68 & i67 | i67 ^ i68) * 516));
            int i70 = (i49 ^ i69) + ((i69 & i49) << 1);
            int i71 = count & ~0;
            int i72 = (i71 | i26) & (i71 & 0 | ~i71 & ~0);
            int i73 = i72 & cumulative | i72 ^ cumulative;
            int i74 = (i73 | 0xffffffff) & ~(i73 & ~0);
            int i75 = i24 & ~0 | identityHashCode & 0;
            int i76 = cumulative & i75 | i75 ^ cumulative;
            int i77 = ~i76 & ~0 | i76 & 0;
            int i78 = (i74 & i77 | i74 ^ i77) * 516;
            int i79 = i70 & i78;
            int i80 = i78 ^ i70 | i79;
            cumulative = (i79 & i80) + (i80 | i79);
            // The test is strictly greater. Bins 0 to 2 holding 3, 2 and 5 give sums 3, 5 and 10.
            // Fraction 0.5 sets target 5, which the sum at bin 1 only equals, so bin 2 is
            // returned.
            if ((cumulative > target ? 0 : 1) != 1) {
                int i81 = stateFinally;
                int i82 = ((i81 | 0x23) << 1) - (i81 ^ 0x23);
                statePackage = i82 % 128;
                if ((i82 % 2 != 0 ? 95 : 13) != 13) {
                    int i83 = 27 / 0;
                }
                return index;
            }
            // The steps below add 4 and then subtract 3, so index advances by exactly one bin per
            // pass.
            int i81 = index & 4;
            int i82 = (index ^ 4 | i81) << 1;
            int i83 = -(~i81 & (index | 4));
            int i84 = (i82 ^ i83) + ((i82 & i83) << 1);
            index = (i84 & ~1) + (i84 | 0xfffffffe) - 0 - 1;
            int i85 = stateFinally + 122 - 1;
            statePackage = i85 % 128;
            int i86 = i85 % 2;
        }
    }

    /**
     * One count per blue value 0..255. The initializer runs before the constructor body, so
     * counting starts from zero.
     */
    private final int[] histogram = new int[256];

    private final int pixelCount;
    /**
     * Static, so every instance shares these two values; findPercentileIndex overwrites both with
     * remainders of 128 during each query.
     */
    private static int statePackage;
    private static int stateFinally = 1;
}
