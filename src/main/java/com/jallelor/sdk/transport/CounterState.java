/*
 * Keeps per-object counters (count, hash), a ratio, a seed and one AtomicInteger. Each public
 * accessor packs its receiver, plus any argument, into an Object array and calls dispatch with two
 * selector ints whose sum picks a private handler. getOffset and getIndex are post-increment
 * reads: they return count or hash and store the value plus one. Every handler also rewrites the
 * static fields branchState and branchSeed, which all instances share, so results on any object
 * depend on what earlier calls on any object left in them.
 */
package com.jallelor.sdk.transport;

import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

public final class CounterState {
    @NotNull

    private final AtomicInteger atomic;
    /**
     * Written only in dispatch case 4 (getOffset) and read by readCount (getCount).
     */
    private int count;
    /**
     * Advanced only by mixHash (getIndex) and read by readHash (getHash).
     */
    private int hash;
    private double ratio;
    private int seed;

    /**
     * Shared by every instance, and each handler derives one from the other. Every assignment is a
     * value % 128, so after the first call both lie between -127 and 127.
     */
    private static int branchState = 1;
    private static int branchSeed;

    /**
     * atomic is final and set once here, so getAtomic returns the same AtomicInteger for the life
     * of the object.
     */
    public CounterState() {
        this.atomic = new AtomicInteger();
    }

    @NotNull
    public final AtomicInteger getAtomic() {
        // The selectors sum to 2, so this calls readAtomic. The identity hash passed third does
        // not affect the selector.
        return (AtomicInteger) dispatch(new Object[]{this}, -2044582046, 2044582048, System.identityHashCode(this));
    }

    private static Object readAtomic(Object[] objArr) {
        CounterState counterState = (CounterState) objArr[0];
        // With the initial branchState of 1, i is 20, so branchSeed becomes 20.
        int i = branchState + 19;
        branchSeed = i % 128;
        int i1 = i % 2 != 0 ? 1 : 0;
        AtomicInteger integer = counterState.atomic;
        if (i1 == 1) {
            throw null;
        }
        return integer;
    }

    public final double getRatio() {
        // The selectors sum to 5, which calls readRatio.
        return ((Double) dispatch(new Object[]{this}, 344407889, -344407884, System.identityHashCode(this))).doubleValue();
    }

    public final void setRatio(double d) {
        // The selectors sum to 0, which reaches the default branch and calls writeRatio.
        dispatch(new Object[]{this, Double.valueOf(d)}, -526745595, 526745595, System.identityHashCode(this));
    }

    private static Object readRatio(Object[] objArr) {
        CounterState counterState = (CounterState) objArr[0];
        int i = branchSeed;
        // (a|b)*2 - (a^b) equals a+b, so branchState becomes (branchSeed + 47) % 128. For example,
        // 20 becomes 67.
        int i1 = ((i | 0x2f) << 1) - (i ^ 0x2f);
        branchState = i1 % 128;
        if ((i1 % 2 != 0 ? 1 : 0) != 1) {
            double d = counterState.ratio;
            throw null;
        }
        double d = counterState.ratio;
        // By the same identity this is branchSeed + 5.
        int i2 = ((i | 5) << 1) - (i ^ 5);
        branchState = i2 % 128;
        int i3 = i2 % 2;
        return Double.valueOf(d);
    }

    private static Object writeRatio(Object[] objArr) {
        CounterState counterState = (CounterState) objArr[0];
        double doubleValue = ((Number) objArr[1]).doubleValue();
        int i = branchSeed;
        int i1 = ((i | 0x32) << 1) - (i ^ 0x32);
        // Adding (i1 | -1), which is -1, gives i1 - 1, so branchState is (branchSeed + 49) % 128.
        int i2 = (i1 & ~0) + (i1 | 0xffffffff);
        branchState = i2 % 128;
        int i3 = i2 % 2 == 0 ? 50 : 83;
        counterState.ratio = doubleValue;
        if (i3 != 83) {
            throw null;
        }
        // (a&b)+(a|b) equals a+b, so this is branchSeed + 123.
        int i4 = (i & 0x7b) + (i | 0x7b);
        branchState = i4 % 128;
        int i5 = i4 % 2;
        return null;
    }

    public final int getSeed() {
        // The selectors sum to 7, which calls readSeed.
        return ((Integer) dispatch(new Object[]{this}, -473481829, 473481836, System.identityHashCode(this))).intValue();
    }

    public final int getHash() {
        // The selectors sum to 6, which calls readHash.
        return ((Integer) dispatch(new Object[]{this}, 436970390, -436970384, System.identityHashCode(this))).intValue();
    }

    public final int getOffset() {
        // The selectors sum to 4, which runs the inline count handler in dispatch case 4.
        return ((Integer) dispatch(new Object[]{this}, 1217020871, -1217020867, System.identityHashCode(this))).intValue();
    }

    public final int getCount() {
        // The selectors sum to 1, which calls readCount.
        return ((Integer) dispatch(new Object[]{this}, -170109501, 170109502, System.identityHashCode(this))).intValue();
    }

    public final int getIndex() {
        // The selectors sum to 3, which calls mixHash, so this returns hash and then increments
        // it.
        return ((Integer) dispatch(new Object[]{this}, 375584587, -375584584, System.identityHashCode(this))).intValue();
    }

    public final void setSeed(int i) {
        // The selectors sum to 8, which calls writeSeed. The seed goes third here, and that
        // argument has no effect on selection.
        dispatch(new Object[]{this, Integer.valueOf(i)}, 79447346, -79447338, i);
    }

    private static Object readCount(Object[] objArr) {
        CounterState counterState = (CounterState) objArr[0];
        int i = branchSeed;
        int i1 = i & 0xb;
        // (i^11)|(i&11) is i|11, and (i&11)+(i|11) is i + 11.
        int i2 = i1 + (i ^ 0xb | i1);
        branchState = i2 % 128;
        int i3 = i2 % 2 != 0 ? 1 : 0;
        int i4 = counterState.count;
        if (i3 != 1) {
            throw null;
        }
        i += 121;
        branchState = i % 128;
        int i5 = i % 2;
        return Integer.valueOf(i4);
    }

    private static Object readHash(Object[] objArr) {
        CounterState counterState = (CounterState) objArr[0];
        int i = branchSeed;
        int i1 = (i & 0x28) + (i | 0x28);
        // i1 is i + 40, and ((i1 | -1) << 1) - ~i1 is i1 - 1, so i2 is branchSeed + 39.
        int i2 = ((i1 | 0xffffffff) << 1) - ~i1;
        int i3 = i2 % 128;
        branchState = i3;
        int i4 = i2 % 2;
        int i5 = counterState.hash;
        int i6 = ((i3 | 0x6f) << 1) - (i3 ^ 0x6f);
        branchSeed = i6 % 128;
        if ((i6 % 2 != 0 ? 1 : 0) != 1) {
            return Integer.valueOf(i5);
        }
        int i7 = 70 / 0;
        return Integer.valueOf(i5);
    }

    private static Object readSeed(Object[] objArr) {
        CounterState counterState = (CounterState) objArr[0];
        int i = branchState;
        int i1 = ((i ^ 0x3f | i & 0x3f) << 1) - ~-(~i & 0x3f | i & ~0x3f) - 1;
        branchSeed = i1 % 128;
        int i2 = i1 % 2 != 0 ? 1 : 0;
        int i3 = counterState.seed;
        if (i2 == 1) {
            int i4 = 3 / 0;
        }
        return Integer.valueOf(i3);
    }

    private static Object writeSeed(Object[] objArr) {
        CounterState counterState = (CounterState) objArr[0];
        // Any Number is accepted and narrowed with intValue, so a Long argument loses its high
        // bits.
        int intValue = ((Number) objArr[1]).intValue();
        int i = branchState;
        // This is branchState + 9, which becomes the new branchSeed.
        int i1 = ((i | 9) << 1) - (i ^ 9);
        int i2 = i1 % 128;
        branchSeed = i2;
        int i3 = i1 % 2;
        int i4 = 1587 + intValue * 530;
        int i5 = intValue & ~0;
        int i6 = ~intValue;
        int i7 = (i5 | i6) & ~i5;
        int i8 = i7 ^ 1;
        int i9 = i7 & 1;
        int i10 = i9 & i8 | i8 ^ i9;
        int i11 = i10 & ~0;
        int i12 = (i10 | 0xffffffff) & ((i11 | 0xffffffff) & ~(i11 & ~0));
        int i13 = intValue & 1;
        int i14 = intValue | 1;
        int i15 = i13 | ~i13 & i14;
        int i16 = ~i15 & ~0 | i15 & 0;
        int i17 = i12 & i16;
        int i18 = -(-(((i12 | i16) & ~i17 | i17) * 529));
        int i19 = ((i4 | i18) << 1) - (i18 ^ i4);
        int i20 = intValue & 0 | i6 & ~0;
        int i21 = i14 & 0;
        int i22 = (~i14 & ~0 | i21) & ~0;
        int i23 = i21 & i22 | i21 ^ i22;
        int i24 = -(-((i20 & i23 | i20 ^ i23) * 529));
        int i25 = i19 & i24;
        // The bit arithmetic adds 1587 + 530v, -1058 and -529v - 529, so the stored seed is the
        // argument itself: setSeed(4) makes getSeed return 4.
        counterState.seed = ((i19 ^ i24 | i25) << 1) - ((i24 | i19) & ~i25);
        int i26 = i2 & 0x1f;
        // ~(i2&31) & (i2|31) is i2^31, and adding twice i2&31 gives i2 + 31.
        int i27 = (~i26 & (i2 | 0x1f)) + (i26 << 1);
        branchState = i27 % 128;
        if ((i27 % 2 == 0 ? 1 : 0) != 1) {
            return null;
        }
        int i28 = 22 / 0;
        return null;
    }

    private static Object mixHash(Object[] objArr) {
        int i = 0;
        CounterState counterState = (CounterState) objArr[0];
        // branchState becomes (branchSeed + 89) % 128.
        int i1 = branchSeed + 89;
        branchState = i1 % 128;
        int i2 = i1 % 2;
        // The old hash is kept here and returned at the end, so callers see the value from before
        // the increment.
        int i3 = counterState.hash;
        int identityHashCode = System.identityHashCode(counterState);
        int i4 = -(-(i3 * 989));
        int i5 = -1975 - ((i4 | 0xffffffff) & ~(i4 & ~0)) - 1;
        int i6 = 0xfffffffe ^ i3;
        int i7 = ~i3;
        int i8 = ~1 & i3;
        int i9 = i6 & i8 | i6 ^ i8;
        int i10 = i9 & 0;
        int i11 = (i9 | 0xffffffff) & ~(i9 & ~0) & ~0;
        int i12 = -(-((i11 & i10 | i10 ^ i11 | identityHashCode) * 988));
        int i13 = (i5 | i12) << 1;
        int i14 = -(~i5 & i12 | ~i12 & i5);
        int i15 = (i13 ^ i14) + ((i14 & i13) << 1);
        int i16 = i3 & 0;
        int i17 = i3 & ~0;
        int i18 = ~i17 & (i3 | 0xffffffff) & ~0;
        int i19 = i16 & i18 | i16 ^ i18;
        int i20 = i19 & 1 | i19 ^ 1;
        int i21 = (i20 | 0xffffffff) & ~(i20 & ~0) & ~0 | i20 & 0;
        int i22 = ~identityHashCode;
        int i23 = identityHashCode & 0 | i22 & ~0;
        int i24 = i23 & 1;
        int i25 = (i23 | 1) & ~i24;
        int i26 = i25 & i24 | i25 ^ i24;
        int i27 = ~i26 & ~0 | i26 & 0;
        int i28 = (i21 & i27 | (~i27 & i21 | ~i21 & i27)) * -1976;
        int i29 = i15 & i28;
        int i30 = i28 ^ i15 | i29;
        int i31 = (i29 & i30) + (i30 | i29);
        int i32 = 0xfffffffe ^ i3;
        int i33 = ~1 & i3;
        int i34 = i32 & i33 | i32 ^ i33;
        int i35 = i34 & 0;
        int i36 = (~i34 & ~0 | i34 & 0) & ~0;
        int i37 = i36 & i35 | i35 ^ i36;
        int i38 = ~(i17 & ~0) & (i17 | 0xffffffff) & (i7 | i17);
        int i39 = i38 ^ identityHashCode;
        int i40 = identityHashCode & i38;
        int i41 = i40 & i39 | i39 ^ i40;
        int i42 = i41 & ~0;
        int i43 = (~i41 | i42) & (~(i42 & ~0) & (i42 | 0xffffffff));
        int i44 = i43 & i37 | i37 ^ i43;
        int i45 = i22 | i3;
        int i46 = i45 & ~0;
        int i47 = (i45 | 0xffffffff) & (~i46 & ~0 | i46 & 0);
        int i48 = i44 & i47;
        int i49 = (i44 | i47) & ~i48;
        // Every term built from identityHashCode cancels, and the sum reduces to i3 + 1. For
        // example, with hash 2 and identity 0: 1978 - 1975 + 988 - 3952 + 2964 = 3.
        counterState.hash = i31 + (i49 & i48 | i49 ^ i48) * 988;
        int i50 = branchSeed;
        int i51 = i50 ^ 0x79;
        // Because ~-x is x - 1, this reduces to branchSeed + 121.
        int i52 = ((i50 & 0x79 | i51) << 1) - ~-i51 - 1;
        branchState = i52 % 128;
        if ((i52 % 2 == 0 ? 1 : i) == 1) {
            throw null;
        }
        return Integer.valueOf(i3);
    }

    // Selects the operation from the encoded selector arguments.
    public static Object dispatch(Object[] objArr, int i, int i1, int i2) {
        int i3 = ~i;
        int i4 = ~i1;
        int i5 = ~(i3 | i4);
        Object o;
        // Bit by bit, the three 446-weighted terms add up to i + i1 whatever i2 holds, so the
        // switch value is i + i1. For getAtomic, -2044582046 + 2044582048 = 2.
        switch (i * -445 + i1 * -445 + (~(~i2 | i4) | i5) * 446 + (~(i | i4 | i2) | ~(i1 | i3)) * 446 + i5 * 446) {
            case 1:
                o = readCount(objArr);
                break;
            case 2:
                o = readAtomic(objArr);
                break;
            case 3:
                o = mixHash(objArr);
                break;
            case 4:
                {
                    // Returns the current count and advances it.
                    CounterState counterState = (CounterState) objArr[0];
                    int i6 = branchSeed;
                    // 2(a|b) - (a^b) gives i6 + 37, and the parity of that sum picks the branch
                    // below.
                    int i7 = ((i6 ^ 0x25 | i6 & 0x25) << 1) - (~i6 & 0x25 | i6 & ~0x25);
                    branchState = i7 % 128;
                    int i8;
                    if ((i7 % 2 == 0 ? 57 : 35) != 35) {
                        i8 = counterState.count;
                        // On this even path the shift by 0 leaves count unchanged.
                        counterState.count = i8 << 0;
                    } else {
                        i8 = counterState.count;
                        int i9 = i8 + 2;
                        // ((i9 | -1) << 1) - ~i9 is i9 - 1, so count becomes the old value plus
                        // one. A count of 5 is returned as 5 and stored as 6.
                        counterState.count = ((i9 | 0xffffffff) << 1) - ~i9;
                    }
                    o = Integer.valueOf(i8);
                    break;
                }
            case 5:
                o = readRatio(objArr);
                break;
            case 6:
                o = readHash(objArr);
                break;
            case 7:
                o = readSeed(objArr);
                break;
            case 8:
                o = writeSeed(objArr);
                break;
            default:
                // This branch handles a selector sum of 0 from setRatio, and any sum outside 1 to
                // 8 also lands here.
                o = writeRatio(objArr);
                break;
        }
        return o;
    }
}
