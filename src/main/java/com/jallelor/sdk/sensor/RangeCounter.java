/*
 * Tracks a fixed capacity, the highest value fed through advance, and a lower/upper pair set
 * through setRange. Every public method boxes its arguments together with this into an array and
 * calls dispatch. The first two int arguments of dispatch sum to a selector that routes the call
 * to one private worker, and the third argument has no effect on the choice. Two static counters,
 * shared by all instances, are rewritten as the workers run.
 */
package com.jallelor.sdk.sensor;

public final class RangeCounter {
    /**
     * guardSlot and guardCounter are static, so every instance and every call shares them; each
     * worker sets one from the other as a remainder mod 128 and branches on its parity.
     */
    private static int guardSlot = 1;
    private static int guardCounter;
    /**
     * Set once in the constructor and only read afterwards, through getCapacity and readCapacity.
     */
    private final int capacity;
    private int current;
    private int lower;
    private int upper;

    /**
     * lower and upper both start at 1 and current at 0; nothing here relates capacity to the
     * range.
     */
    public RangeCounter(int capacity) {
        this.capacity = capacity;
        this.lower = 1;
        this.upper = 1;
    }

    /**
     * Routed as selector 2, since 165114645 + -165114643 = 2, to applyAdvance.
     */
    public final void advance(int value) {
        dispatch(new Object[]{this, Integer.valueOf(value)}, 165114645, -165114643, value);
    }

    /**
     * Selector 3 reaches applyRange, which stores both values as given with no check that lower is
     * at most upper.
     */
    public final void setRange(int lower, int upper) {
        dispatch(new Object[]{this, Integer.valueOf(lower), Integer.valueOf(upper)}, 1525080652, -1525080649, lower);
    }

    /**
     * getLower, getUpper, getCapacity and getCurrent use selectors 0, 1, 4 and 5, and each unboxes
     * the Integer its worker returns.
     */
    public final int getLower() {
        return ((Integer) dispatch(new Object[]{this}, 2012215309, -2012215309, System.identityHashCode(this))).intValue();
    }

    public final int getUpper() {
        return ((Integer) dispatch(new Object[]{this}, 1455808440, -1455808439, System.identityHashCode(this))).intValue();
    }

    public final int getCapacity() {
        return ((Integer) dispatch(new Object[]{this}, 326517818, -326517814, System.identityHashCode(this))).intValue();
    }

    public final int getCurrent() {
        return ((Integer) dispatch(new Object[]{this}, -1934249502, 1934249507, System.identityHashCode(this))).intValue();
    }

    /**
     * Checked bit by bit, the i3 terms cancel out, so only i and i2 steer the switch; a sum
     * outside 1 to 5 falls to readLower.
     */
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        // The selector expression reduces to i + i2
        int i4 = ~i2;
        int i5 = ~i3;
        int i6 = ~(i4 | i);
        int i7 = i * 465 + i2 * -463 + (~(i5 | i) | (~(i4 | i5) | i6)) * 464 + (i4 | (~i | i3)) * -464
                + (~(i | i3) | i6) * 464;
        // Example: getUpper passes 1455808440 and -1455808439, which sum to 1 and select
        // readUpper.
        switch (i7) {
            case 1:
                return readUpper(objArr);
            case 2:
                return applyAdvance(objArr);
            case 3:
                return applyRange(objArr);
            case 4:
                return readCapacity(objArr);
            case 5:
                return readCurrent(objArr);
            default:
                return readLower(objArr);
        }
    }

    /**
     * Returns upper boxed after setting guardSlot from guardCounter plus 95, as a remainder mod
     * 128.
     */
    private static Object readUpper(Object[] objArr) {
        RangeCounter rangeCounter = (RangeCounter) objArr[0];
        int i = guardCounter;
        int i1 = i + 96;
        int i2 = ~i1 + ((i1 & ~0) << 1);
        guardSlot = i2 % 128;
        int i3 = i2 % 2 != 0 ? 1 : 0;
        int upper = rangeCounter.upper;
        if (i3 == 0) {
            throw null;
        }
        i += 59;
        guardSlot = i % 128;
        int i4 = i % 2;
        return Integer.valueOf(upper);
    }

    private static Object readLower(Object[] objArr) {
        RangeCounter rangeCounter = (RangeCounter) objArr[0];
        // Check derived from the identity hash; the value is only returned when it passes
        int identityHashCode = System.identityHashCode(rangeCounter);
        int i = identityHashCode & 0 | ~identityHashCode & ~0;
        int i1 = 0x1c323af1 ^ i;
        int i2 = i & 0x1c323af1;
        int i3 = i2 & i1 | i1 ^ i2;
        int i4 = i3 & ~0;
        int i5 = (~i3 | i4) & (~(i4 & ~0) & (i4 | 0xffffffff));
        int i6 = 0xe3a126e2 ^ identityHashCode;
        int i7 = 0xe3a126e2 & identityHashCode;
        int i8 = i6 & i7 | i6 ^ i7;
        int i9 = (~i8 & ~0 | i8 & 0) & ~0 | i8 & 0;
        int i10 = i5 & i9;
        int i11 = (i5 | i9) & ~i10;
        int i12 = (i11 & i10 | i11 ^ i10) * 959;
        int i13 = (~i12 & 0xc07535aa | 0x3f8aca55 & i12) + ((i12 & 0xc07535aa) << 1) - -1607807795 - 1 - 1;
        int i14 = 0x1c323af1 ^ identityHashCode | 0x1c323af1 & identityHashCode;
        int i15 = i14 & ~0;
        int i16 = (~i14 | i15) & ~i15;
        int i17 = identityHashCode & ~0;
        int i18 = (identityHashCode | 0xffffffff) & (~i17 & ~0 | i17 & 0);
        int i19 = i18 ^ 0xe3a126e2;
        int i20 = i18 & 0xe3a126e2;
        int i21 = i20 & i19 | i19 ^ i20;
        int i22 = i21 & 0;
        int i23 = (~i21 & ~0 | i21 & 0) & ~0;
        int i24 = i23 & i22 | i22 ^ i23;
        int i25 = i16 & i24;
        int i26 = (i24 | i16) & ~i25;
        int i27 = -(-((i26 & i25 | i26 ^ i25) * 959));
        int i28 = (i13 | i27) << 1;
        int i29 = -(i27 ^ i13);
        int i30 = (i28 ^ i29) + ((i29 & i28) << 1);
        int identityHashCode1 = System.identityHashCode(rangeCounter);
        int i31 = 0x903c1540 ^ identityHashCode1;
        int i32 = ~identityHashCode1;
        int i33 = 0x903c1540 & identityHashCode1;
        int i34 = i31 & i33 | i31 ^ i33;
        int i35 = i34 & ~0;
        int i36 = (~i34 | i35) & (i35 & 0 | ~i35 & ~0);
        int i37 = 0x2943aa81 & i36;
        int i38 = (i36 | 0x2943aa81) & ~i37;
        int i39 = (i38 & i37 | i38 ^ i37) * 336;
        int i40 = (0x148edd80 ^ i39 | 0x148edd80 & i39) << 1;
        int i41 = -(i39 & 0xeb71227f | 0x148edd80 & ~i39);
        int i42 = (i40 ^ i41) + ((i41 & i40) << 1);
        int i43 = identityHashCode1 & 0x2967aec1 | 0x2967aec1 ^ identityHashCode1;
        int i44 = ~i43 & ~0 | i43 & 0;
        int i45 = ~i44 & 0x90181100 | 0x6fe7eeff & i44;
        int i46 = i44 & 0x90181100;
        int i47 = (i46 & i45 | i45 ^ i46) * -168;
        int i48 = ((i42 | i47) << 1) - ~-(i47 & ~i42 | ~i47 & i42) - 1;
        int i49 = i32 ^ 0x2967aec1;
        int i50 = 0x2967aec1 & i32;
        int i51 = i49 & i50 | i49 ^ i50;
        int i52 = ((i51 | 0xffffffff) & ~(i51 & ~0) | 0x903c1540) * 168;
        int i53 = ~i52 & i48 | ~i48 & i52;
        int i54 = -(-((i52 & i48) << 1));
        int i55 = i30 <= ((i53 | i54) << 1) - (i54 ^ i53) ? 12 : 10;
        // lower is read before the comparison's outcome is acted on, and it is returned boxed only
        // on the branch where i30 is greater than the second sum.
        int lower = rangeCounter.lower;
        if (i55 == 12) {
            throw null;
        }
        // After the check, guardSlot is set from guardCounter plus 65, as a remainder mod 128.
        int i56 = guardCounter;
        int i57 = (i56 | 65) << 1;
        int i58 = -(i56 ^ 65);
        int i59 = (i57 & i58) + (i58 | i57);
        guardSlot = i59 % 128;
        int i60 = i59 % 2;
        return Integer.valueOf(lower);
    }

    private static Object applyAdvance(Object[] objArr) {
        RangeCounter rangeCounter = (RangeCounter) objArr[0];
        // Taken as a Number, so the Integer boxed by advance unboxes directly.
        int intValue = ((Number) objArr[1]).intValue();
        int i = guardCounter;
        int i1 = i & 85;
        int i2 = -(-(i ^ 85 | i1));
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        int i4 = i3 % 128;
        guardSlot = i4;
        int i5 = i3 % 2;
        int i6 = 10;
        check: {
            if ((i5 == 0 ? 25 : 10) != 25) {
                // Equal values also break out, so current changes only when the new value is
                // strictly greater; with current 5, advance(3) or advance(5) keeps 5, while
                // advance(8) stores 8. Because current starts at 0, values at or below zero never
                // replace it on this path.
                if ((intValue <= rangeCounter.current ? 24 : i6) == 24) {
                    break check;
                }
            } else {
                int current = rangeCounter.current;
                int i7 = 29 / 0;
                if ((intValue > current ? 50 : 41) != 50) {
                    break check;
                }
            }
            // Keep the largest value seen so far
            int i7 = i4 + 119 - 1;
            int i8 = ~i7 + ((i7 & ~0) << 1);
            guardCounter = i8 % 128;
            int i9 = i8 % 2;
            rangeCounter.current = intValue;
            int i10 = ((i4 | 71) << 1) - ~-(i4 ^ 71) - 1;
            guardCounter = i10 % 128;
            int i11 = i10 % 2;
        }
        // Both paths meet here and set guardCounter from guardSlot plus 65, as a remainder mod
        // 128.
        int i7 = (i4 & 66) + (i4 | 66);
        int i8 = (i7 & ~0) + (i7 | 0xffffffff);
        guardCounter = i8 % 128;
        if ((i8 % 2 != 0 ? 81 : 6) != 6) {
            int i9 = 37 / 0;
        }
        return null;
    }

    private static Object applyRange(Object[] objArr) {
        RangeCounter rangeCounter = (RangeCounter) objArr[0];
        // Positions 1 and 2 carry lower and then upper, in setRange's argument order.
        int intValue = ((Number) objArr[1]).intValue();
        int intValue2 = ((Number) objArr[2]).intValue();
        int i = guardSlot;
        // guardCounter becomes guardSlot plus 107, as a remainder mod 128, before the fields are
        // written.
        int i1 = ((i | 108) << 1) - (i ^ 108);
        int i2 = (i1 & ~0) + (i1 | 0xffffffff);
        guardCounter = i2 % 128;
        int i3 = i2 % 2;
        // Both bounds are overwritten together, so later getLower and getUpper calls see the pair
        // from the most recent setRange.
        rangeCounter.lower = intValue;
        rangeCounter.upper = intValue2;
        int i4 = i & 77;
        int i5 = i4 - ~-(-(i ^ 77 | i4)) - 1;
        guardCounter = i5 % 128;
        if ((i5 % 2 != 0 ? 77 : 30) == 77) {
            throw null;
        }
        return null;
    }

    private static Object readCapacity(Object[] objArr) {
        RangeCounter rangeCounter = (RangeCounter) objArr[0];
        // guardCounter is set from guardSlot plus 123, as a remainder mod 128.
        int i = guardSlot + 125 - 1;
        int i1 = ((i | 0xffffffff) << 1) - ~i;
        guardCounter = i1 % 128;
        int i2 = i1 % 2 != 0 ? 51 : 56;
        // capacity is final, so this returns the constructor's value for the life of the instance.
        int capacity = rangeCounter.capacity;
        if (i2 != 56) {
            throw null;
        }
        return Integer.valueOf(capacity);
    }

    private static Object readCurrent(Object[] objArr) {
        RangeCounter rangeCounter = (RangeCounter) objArr[0];
        // guardSlot is set from guardCounter plus 83, as a remainder mod 128.
        int i = guardCounter;
        int i1 = (i ^ 83 | i & 83) << 1;
        int i2 = -(~i & 83 | i & ~83);
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        int i4 = i3 % 128;
        guardSlot = i4;
        int i5 = i3 % 2 == 0 ? 12 : 77;
        // current holds the largest value applyAdvance has stored, or 0 if no call has passed a
        // value greater than 0.
        int current = rangeCounter.current;
        if (i5 != 77) {
            throw null;
        }
        int i6 = i4 ^ 105;
        int i7 = (i4 & 105 | i6) << 1;
        int i8 = -i6;
        int i9 = (i7 ^ i8) + ((i7 & i8) << 1);
        guardCounter = i9 % 128;
        int i10 = i9 % 2;
        return Integer.valueOf(current);
    }
}
