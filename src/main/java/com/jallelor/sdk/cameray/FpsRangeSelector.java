/*
 * Chooses an auto-exposure target FPS range from the ranges a camera advertises. selectFpsRange,
 * pickRangeForTarget and fpsScale all call dispatch, which computes a switch value from its three
 * int arguments and runs one of three routines. scaleFps derives a target FPS from a lower bound.
 * Case 2 reads the advertised ranges and chains scaling and matching. findBestRange scans the
 * ranges for the target. The static state and cursor fields are rewritten by all three routines,
 * and the parity of values built from them steers branches, so one call's path depends on earlier
 * calls.
 */
package com.jallelor.sdk.cameray;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

public final class FpsRangeSelector {
    /**
     * Both fields hold values reduced modulo 128 and are overwritten alternately as the routines
     * run, each new value derived from the other field's current value.
     */
    private static int state = 1;
    private static int cursor;

    static Range<Integer> selectFpsRange(CameraCharacteristics cameraCharacteristics) {
        // The characteristics are the only array element; the fourth argument comes from the clock
        // and enters the switch computation alongside the two constants.
        return (Range) dispatch(new Object[]{cameraCharacteristics}, -1709752346, 1709752348, (int) System.currentTimeMillis());
    }

    private static Range<Integer> pickRangeForTarget(Range<Integer>[] rangeArr, int i) {
        // The target goes both into the array, where findBestRange reads it, and into the fourth
        // dispatch argument.
        return (Range) dispatch(new Object[]{rangeArr, Integer.valueOf(i)}, -2078517778, 2078517778, i);
    }

    // Picks the range whose upper bound matches the target, otherwise the closest one,
    // preferring upper bounds below the target.
    private static Object findBestRange(Object[] objArr) {
        int i = 0;
        // objArr[0] holds the advertised ranges and objArr[1] the target; range stays null until a
        // candidate exists, so an empty array makes the method return null.
        Range[] rangeArr = (Range[]) objArr[0];
        int intValue = ((Number) objArr[1]).intValue();
        int i1 = cursor;
        int i2 = (i1 & 0x5b) - ~-(-(i1 | 0x5b)) - 1;
        int i3 = i2 % 128;
        state = i3;
        int i4 = i2 % 2;
        int length = rangeArr.length;
        int i5 = i3 & ~0x17 | ~i3 & 0x17;
        int i6 = -(-((i3 & 0x17) << 1));
        int i7 = (i5 ^ i6) + ((i6 & i5) << 1);
        cursor = i7 % 128;
        int i8 = i7 % 2;
        int index = 0;
        Range range = null;
        while ((index < length ? 0 : 1) != 1) {
            int i10 = state;
            int i11 = ((i10 | 0x5c) << 1) - (i10 ^ 0x5c) - 0 - 1;
            cursor = i11 % 128;
            int i12 = i11 % 2;
            Range range2 = rangeArr[index];
            // An upper bound equal to the target ends the scan at once: with target 30 and ranges
            // [15,30] then [30,30], the first is returned even though the later one also matches.
            if ((((Integer) range2.getUpper()).intValue() == intValue ? 44 : 81) != 81) {
                int i13 = cursor;
                int i14 = i13 & 0x21;
                int i15 = ((i13 ^ 0x21 | i14) << 1) - ~-((i13 | 0x21) & ~i14) - 1;
                int i16 = i15 % 128;
                state = i16;
                if ((i15 % 2 == 0 ? 1 : i) != 0) {
                    throw null;
                }
                int i17 = (i16 & ~0x79 | ~i16 & 0x79) - ~((i16 & 0x79) << 1) - 1;
                cursor = i17 % 128;
                int i18 = i17 % 2;
                return range2;
            }
            l1: {
                // The first non-matching range becomes the candidate unconditionally; later ranges
                // must win one of the comparisons below to replace it.
                if ((range == null ? 5 : 95) != 95) {
                    int i13 = cursor;
                    int i14 = (i13 ^ 0x2f | i13 & 0x2f) << 1;
                    int i15 = -(~i13 & 0x2f | i13 & ~0x2f);
                    int i16 = (i14 ^ i15) + ((i15 & i14) << 1);
                    int i17 = state = i16 % 128;
                    int i18 = i16 % 2;
                    int i19 = i17 + 32 - 1;
                    cursor = i19 % 128;
                    int i20 = i19 % 2;
                    range = range2;
                } else {
                    // On the path that reaches the comparison, a range above the target cannot
                    // displace a candidate below it: with target 30, candidate [15,24] stays ahead
                    // of [15,60].
                    if ((((Integer) range2.getUpper()).intValue() > intValue ? 1 : 0) == 1) {
                        int i13 = state;
                        int i14 = i13 & 0x4b;
                        int i15 = i13 | 0x4b;
                        int i16 = (i14 & i15) + (i15 | i14);
                        cursor = i16 % 128;
                        if ((i16 % 2 != 0 ? 32 : 9) != 32) {
                            if ((((Integer) range.getUpper()).intValue() >= intValue ? 0 : 1) != 0) {
                                break l1;
                            }
                        } else {
                            int upper = ((Integer) range.getUpper()).intValue();
                            int i17 = 11 / 0;
                            if ((upper >= intValue ? 69 : 28) != 69) {
                                break l1;
                            }
                        }
                    }
                    // Conversely, a range below the target replaces a candidate above it when this
                    // path completes: for target 30, candidate [15,60] gives way to [15,24].
                    if ((((Integer) range2.getUpper()).intValue() < intValue ? 1 : 0) != 0) {
                        int i13 = cursor;
                        int i14 = (i13 & 0x31) + (i13 | 0x31);
                        state = i14 % 128;
                        if ((i14 % 2 == 0 ? 1 : 0) != 0) {
                            ((Integer) range.getUpper()).intValue();
                            throw null;
                        }
                        if ((((Integer) range.getUpper()).intValue() > intValue ? 85 : 21) != 21) {
                            int i15 = state;
                            int i16 = (i15 & 0x74) + (i15 | 0x74);
                            int i17 = ~i16 + ((i16 & ~0) << 1);
                            int i18 = i17 % 128;
                            cursor = i18;
                            int i19 = i17 % 2;
                            int i20 = (i18 | 0x5b) << 1;
                            int i21 = -(~i18 & 0x5b | i18 & ~0x5b);
                            int i22 = (i20 ^ i21) + ((i20 & i21) << 1);
                            state = i22 % 128;
                            int i23 = i22 % 2;
                            range = range2;
                            break l1;
                        }
                    }
                    // Execution gets here only when range2 and the candidate lie on the same side
                    // of the target. i15 works out to target minus range2's upper bound, e.g. 30 −
                    // 24 = 6. The chain below builds a second value from the target and the
                    // candidate's upper bound. range2 takes over only when |i15| is strictly
                    // smaller than that value's magnitude, so equality keeps the earlier
                    // candidate.
                    int i13 = -~-((Integer) range2.getUpper()).intValue();
                    int i14 = (intValue ^ i13) + ((i13 & intValue) << 1);
                    int i15 = (i14 & ~0) + (i14 | 0xffffffff);
                    int i16 = -((Integer) range.getUpper()).intValue();
                    int i17 = i16 * -167;
                    int i18 = -(-(intValue * -167));
                    int i19 = i17 & i18;
                    int i20 = ((i17 ^ i18 | i19) << 1) - (~i19 & (i17 | i18));
                    int i21 = i16 & ~0;
                    int i22 = i16 | 0xffffffff;
                    int i23 = ~(i21 & ~0) & (i21 | 0xffffffff) & i22;
                    int i24 = intValue & ~0;
                    int i25 = ~i24;
                    int i26 = ~intValue;
                    int i27 = i25 & (i26 | i24);
                    int i28 = i23 & i27;
                    int i29 = ~i28 & (i23 | i27);
                    int i30 = i29 & i28 | i29 ^ i28;
                    int i31 = (i30 | 0xffffffff) & ~(i30 & ~0) & ~0 | i30 & 0;
                    int i32 = i26 & ~0 | intValue & 0;
                    int i33 = intValue | 0xffffffff;
                    int i34 = i25 & i33;
                    int i35 = ~i34 & i32 | ~i32 & i34;
                    int i36 = i32 & i34;
                    int i37 = i35 & i36 | i35 ^ i36;
                    int i38 = i37 & 0;
                    int i39 = (i37 | 0xffffffff) & ~(i37 & ~0) & ~0;
                    int i40 = i39 & i38 | i38 ^ i39;
                    int i41 = (i31 & i40 | i31 ^ i40) * 168;
                    int i42 = i20 & i41;
                    int i43 = ((i41 | i20) & ~i42) - ~-(-(i42 << 1)) - 1;
                    int i44 = ~i21;
                    int i45 = i33 & (i24 & 0 | i25 & ~0) | i44 & i22;
                    int i46 = i45 & intValue | i45 ^ intValue;
                    int i47 = i46 & 0;
                    int i48 = (i46 | 0xffffffff) & ~(i46 & ~0) & ~0;
                    int i49 = -(-((i48 & i47 | i47 ^ i48) * 168));
                    int i50 = i43 ^ i49;
                    int i51 = (i43 & i49 | i50) << 1;
                    int i52 = -i50;
                    int i53 = ((i51 | i52) << 1) - (i51 ^ i52);
                    int i54 = intValue & 0;
                    int i55 = i32 & ~0;
                    int i56 = (i21 & 0 | i44 & ~0) & i22 | (i54 & i55 | i54 ^ i55);
                    int i57 = ~i56 & ~0 | i56 & 0;
                    int i58 = i16 & 0;
                    int i59 = (~i16 & ~0 | i58) & ~0;
                    int i60 = i58 & i59 | i58 ^ i59;
                    int i61 = i60 ^ intValue;
                    int i62 = i60 & intValue;
                    int i63 = i62 & i61 | i61 ^ i62;
                    int i64 = i63 & 0;
                    int i65 = (i63 | 0xffffffff) & ~(i63 & ~0) & ~0;
                    int i66 = i65 & i64 | i64 ^ i65;
                    int i67 = i57 ^ i66;
                    int i68 = i57 & i66;
                    int i69 = i68 & i67 | i67 ^ i68;
                    int i70 = i32 & i16;
                    int i71 = (i32 | i16) & ~i70;
                    int i72 = i71 & i70 | i71 ^ i70;
                    int i73 = i72 & intValue | i72 ^ intValue;
                    int i74 = (i73 | 0xffffffff) & ~(i73 & ~0) & ~0 | i73 & 0;
                    int i75 = ~i74 & i69 | ~i69 & i74;
                    int i76 = i74 & i69;
                    int i77 = -~-(-((i76 & i75 | i75 ^ i76) * 168));
                    int i78 = (i53 ^ i77) + ((i77 & i53) << 1);
                    if ((Math.abs(i15) < Math.abs(~i78 + ((i78 & ~0) << 1)) ? 52 : 36) == 52) {
                        int i79 = cursor;
                        int i80 = (i79 & 0x49) + (i79 | 0x49);
                        state = i80 % 128;
                        if ((i80 % 2 == 0 ? 5 : 89) != 89) {
                            throw null;
                        }
                        range = range2;
                    }
                }
            }
            // index is advanced through bit arithmetic before the loop test runs again; i is reset
            // so the parity tests above start from zero each pass.
            int i13 = (index ^ 0xffffffe1 | index & ~0x1e) << 1;
            int i14 = -(index & 0x1e | ~index & ~0x1e);
            int i15 = ((i13 | i14) << 1) - (i13 ^ i14);
            int i16 = i15 & ~0x20 | ~i15 & 0x20;
            int i17 = -(-((i15 & 0x20) << 1));
            index = (i16 ^ i17) + ((i16 & i17) << 1);
            int i18 = state;
            int i19 = (i18 & 0xd) + (i18 | 0xd);
            cursor = i19 % 128;
            int i20 = i19 % 2;
            i = 0;
        }
        // After the loop, range is the surviving candidate, or null when the array was empty.
        int i10 = cursor + 98 - 1;
        state = i10 % 128;
        int i11 = i10 % 2;
        return range;
    }

    private static Object scaleFps(Object[] objArr) {
        int i = 0;
        // objArr[0] is the lower bound taken from the first advertised range; objArr[1] must be a
        // Number, but its value does not enter the result.
        int intValue = ((Number) objArr[0]).intValue();
        ((Number) objArr[1]).intValue();
        int i1 = cursor;
        int i2 = ((i1 | 0xb) << 1) - (i1 ^ 0xb);
        int i3 = i2 % 128;
        state = i3;
        int i4;
        // A large lower bound selects 30000 and a small one 30. The cut-off is 1000 when i2 is odd
        // and 18382 when it is even. So a lower bound of 15000 yields 30000 only on the odd path,
        // while 15 yields 30 on either.
        if ((i2 % 2 == 0 ? 0 : 1) != 0 ? (intValue > 1000 ? 1 : 0) != 0 : (intValue > 18382 ? 2 : 51) != 51) {
            int i5 = (i3 ^ 0x22) + ((i3 & 0x22) << 1) - 1;
            cursor = i5 % 128;
            int i6 = i5 % 2;
            i4 = 30000;
        } else {
            int i5 = (i3 ^ 0x73 | i3 & 0x73) << 1;
            int i6 = -(~i3 & 0x73 | i3 & ~0x73);
            int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
            cursor = i7 % 128;
            if ((i7 % 2 == 0 ? 1 : i) != 1) {
                throw null;
            }
            i4 = 30;
        }
        return Integer.valueOf(i4);
    }

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int i4 = ~i2;
        int i5 = ~i3 | i4;
        int i6 = ~i;
        // The switch value is a weighted sum of bitwise combinations of all three arguments, so
        // each caller's constant pair together with its fourth argument decides the routine; only
        // results 1 and 2 have their own cases, and every other value goes to findBestRange.
        int i7 = i * -112 + i2 * -112 + (~i5 | i) * 226 + (~(i | i5) | (~(i2 | i6) | ~(i6 | i3))) * -113
                + ~(i4 | i3) * 113;
        switch (i7) {
            case 1:
                return scaleFps(objArr);
            case 2: {
                CameraCharacteristics cameraCharacteristics = (CameraCharacteristics) objArr[0];
                int i8 = state;
                int i9 = ((i8 | 0x7b) << 1) - (i8 ^ 0x7b);
                cursor = i9 % 128;
                Object result;
                if ((i9 % 2 != 0 ? 1 : 0) != 1) {
                    // rangeArr[0] is read on the next line before any check, so a null result or
                    // an empty array throws there.
                    Range[] rangeArr = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                    int lowerFps = ((Integer) rangeArr[0].getLower()).intValue();
                    // The first range's lower bound seeds the target: scaleFps turns it into the
                    // value handed to findBestRange. The two branches differ only in the second
                    // scaleFps argument, whose value scaleFps does not use.
                    int targetFps = ((Integer) dispatch(new Object[]{Integer.valueOf(lowerFps), Integer.valueOf(30)}, -135644745, 135644746, lowerFps))
                            .intValue();
                    result = dispatch(new Object[]{rangeArr, Integer.valueOf(targetFps)}, -2078517778, 2078517778, targetFps);
                } else {
                    Range[] rangeArr = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                    int lowerFps = ((Integer) rangeArr[0].getLower()).intValue();
                    int targetFps = ((Integer) dispatch(new Object[]{Integer.valueOf(lowerFps), Integer.valueOf(98)}, -135644745, 135644746, lowerFps))
                            .intValue();
                    result = dispatch(new Object[]{rangeArr, Integer.valueOf(targetFps)}, -2078517778, 2078517778, targetFps);
                }
                // findBestRange returns null only for an empty array, and rangeArr[0] was already
                // read, so a normal return here yields a range.
                return (Range) result;
            }
            default:
                return findBestRange(objArr);
        }
    }

    private static int fpsScale(int i, int i2) {
        // Goes through dispatch like the other entry points, repeating the first argument as the
        // fourth.
        return ((Integer) dispatch(new Object[]{Integer.valueOf(i), Integer.valueOf(i2)}, -135644745, 135644746, i)).intValue();
    }
}
