/*
 * Holds a nullable CameraFacing and an int slot, and routes every read and write through the
 * static dispatch method. Each public method packs the instance, plus the new values for update,
 * into an Object array and passes two key ints. dispatch turns the keys into a case number: case 1
 * reads the source, case 2 writes both fields, and any other number falls through to readSlot. The
 * static counter and state fields are shared by all instances and are rewritten as part of these
 * accesses.
 */
package com.jallelor.sdk.dispatch;

import com.jallelor.sdk.cameray.CameraFacing;

import org.jetbrains.annotations.Nullable;

public final class SlotHolder {
    @Nullable
    private CameraFacing source;
    private int slot;

    private static int counter = 0;
    private static int state = 1;

    /**
     * The new source and slot travel in the array; i is also passed as the third key, which the
     * selector does not use.
     */
    public final void update(@Nullable CameraFacing cameraFacing, int i) {
        dispatch(new Object[]{this, cameraFacing, Integer.valueOf(i)}, 972352476, -972352474, i);
    }

    @Nullable
    public final CameraFacing getSource() {
        // The identity hash fills the third key here and in getSlot; readSlot recomputes it from
        // the instance itself.
        return (CameraFacing) dispatch(new Object[]{this}, -1619479455, 1619479456, System.identityHashCode(this));
    }

    public final int getSlot() {
        return ((Integer) dispatch(new Object[]{this}, 796195145, -796195145, System.identityHashCode(this))).intValue();
    }

    // Selects the getter or setter from the mixed key arguments.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int i4 = ~i3;
        int i5 = ~(i4 | i);
        int i6 = ~(~i | i2);
        // Worked bit by bit, the selector comes out to i + i2 for any i3. The keys from update sum
        // to 2, those from getSource sum to 1, and those from getSlot sum to 0, which reaches the
        // default branch.
        switch (i * 765 + i2 * -1527 + (i2 | i5) * 764 + (~(i4 | i2) | i6) * -1528 + (~(i | ~i2) | i6 | i5) * 764) {
            case 1: {
                SlotHolder slotHolder = (SlotHolder) objArr[0];
                int i7 = counter;
                // This equals counter + 75, so from counter 0 state becomes 75. i12 is i11 - 1, so
                // counter then becomes (state + 23) % 128, which is 98 in that case.
                int i8 = (i7 ^ 75) + ((i7 & 75) << 1);
                int i9 = state = i8 % 128;
                int i10 = i8 % 2;
                CameraFacing source = slotHolder.source;
                int i11 = i9 + 24;
                int i12 = ~i11 + ((i11 & ~0) << 1);
                counter = i12 % 128;
                int i13 = i12 % 2;
                return source;
            }
            case 2: {
                SlotHolder slotHolder2 = (SlotHolder) objArr[0];
                CameraFacing cameraFacing = (CameraFacing) objArr[1];
                int intValue = ((Number) objArr[2]).intValue();
                int i7 = counter;
                int i8 = i7 & 1;
                // Whether counter is odd or even, i9 equals counter + 1. state therefore becomes
                // (counter + 1) % 128, and an even result selects 74.
                int i9 = i8 + (1 ^ i7 | i8);
                state = i9 % 128;
                int i10 = i9 % 2 == 0 ? 74 : 19;
                // Both fields are stored before the parity check, so they already hold the new
                // values if the throw below is reached.
                slotHolder2.source = cameraFacing;
                slotHolder2.slot = intValue;
                if (i10 == 74) {
                    throw null;
                }
                return null;
            }
            default:
                return readSlot(objArr);
        }
    }

    // Returns the stored slot after a check derived from the identity hash.
    private static Object readSlot(Object[] objArr) {
        int i = 0;
        SlotHolder slotHolder = (SlotHolder) objArr[0];
        int identityHashCode = System.identityHashCode(slotHolder);
        int i1 = identityHashCode & 0;
        int i2 = (~identityHashCode & ~0 | i1) & ~0;
        int i3 = i1 & i2 | i1 ^ i2;
        int i4 = ~i3 & 0x921737e3 | 0x6de8c81c & i3;
        int i5 = i3 & 0x921737e3;
        int i6 = i5 & i4 | i4 ^ i5;
        int i7 = ~i6 & ~0 | i6 & 0;
        int i8 = 0x30cabce ^ identityHashCode;
        int i9 = 0x30cabce & identityHashCode;
        int i10 = i8 & i9 | i8 ^ i9;
        int i11 = i10 & 0;
        int i12 = (~i10 & ~0 | i10 & 0) & ~0;
        int i13 = i12 & i11 | i11 ^ i12;
        int i14 = i7 & i13;
        int i15 = (i7 | i13) & ~i14;
        int i16 = i15 & i14 | i15 ^ i14;
        int i17 = identityHashCode & ~0;
        int i18 = ~i17;
        int i19 = identityHashCode | 0xffffffff;
        int i20 = i18 & i19;
        int i21 = i20 & 0xfcf35431;
        int i22 = (i20 | 0xfcf35431) & ~i21 | i21;
        int i23 = i22 & ~0;
        int i24 = (~i22 | i23) & (~(i23 & ~0) & (i23 | 0xffffffff));
        int i25 = ~i24 & i16 | ~i16 & i24;
        int i26 = i16 & i24;
        int i27 = (i26 & i25 | i25 ^ i26) * 959;
        int i28 = 0x1c4e17da ^ i27;
        int i29 = (i27 & 0x1c4e17da | i28) << 1;
        int i30 = -i28;
        int i31 = ((i29 | i30) << 1) - (i29 ^ i30);
        int i32 = i31 & 0x727e0c42;
        int i33 = 0x727e0c42 ^ i31 | i32;
        int i34 = ((i32 | i33) << 1) - (i33 ^ i32);
        int i35 = (i17 & 0 | i18 & ~0) & i19;
        int i36 = i35 & 0x30cabce | 0x30cabce ^ i35;
        int i37 = i36 & ~0;
        int i38 = (~i36 | i37) & (i37 & 0 | ~i37 & ~0);
        int i39 = 0x921737e3 ^ identityHashCode | 0x921737e3 & identityHashCode;
        int i40 = i39 & ~0;
        int i41 = (~i39 | i40) & (~(i40 & ~0) & (i40 | 0xffffffff));
        int i42 = i38 & i41 | i38 ^ i41;
        int i43 = identityHashCode & 0xfcf35431 | 0xfcf35431 ^ identityHashCode;
        int i44 = i43 & ~0;
        int i45 = (i43 | 0xffffffff) & ((i44 | 0xffffffff) & ~(i44 & ~0));
        int i46 = i42 & i45;
        int i47 = -~-(-(((i45 | i42) & ~i46 | i46) * 959));
        int i48 = (i34 ^ i47) + ((i47 & i34) << 1) - 1;
        // The right-hand bound of the comparison is built from a second identity-hash read,
        // combined with fixed masks and the multipliers -757, 1514 and 757.
        int identityHashCode1 = System.identityHashCode(slotHolder);
        int i49 = ~identityHashCode1;
        int i50 = identityHashCode1 & 0 | i49 & ~0;
        int i51 = 0xbb3afbca & i50;
        int i52 = (i50 | 0xbb3afbca) & ~i51;
        int i53 = i49 & ~0x10400 | 0x10400 & identityHashCode1;
        int i54 = ~0x10400 & identityHashCode1;
        int i55 = i54 & i53 | i53 ^ i54;
        int i56 = i55 & 0;
        int i57 = (~i55 & ~0 | i55 & 0) & ~0;
        int i58 = 261144956 - ~-(-((i52 & i51 | i52 ^ i51) * -757)) - 1 - ~-(-((i57 & i56 | i56 ^ i57) * 1514)) - 1;
        int i59 = ~(identityHashCode1 & ~0) & (identityHashCode1 | 0xffffffff);
        int i60 = 0xf7c40937 & i59;
        int i61 = (i59 | 0xf7c40937) & ~i60;
        int i62 = i61 & i60 | i61 ^ i60;
        int i63 = i62 & ~0;
        int i64 = (~i62 | i63) & (~(i63 & ~0) & (i63 | 0xffffffff));
        int i65 = i64 & 0x83af2c8 | 0x83af2c8 ^ i64;
        int i66 = 0xbb3bffca ^ identityHashCode1;
        int i67 = identityHashCode1 & 0xbb3bffca;
        int i68 = i67 & i66 | i66 ^ i67;
        int i69 = i68 & 0;
        int i70 = ~i68 & ~0;
        int i71 = i70 & i69 | i69 ^ i70;
        int i72 = i65 ^ i71;
        int i73 = i71 & i65;
        int i74 = i48 <= i58 - ~((i73 & i72 | i72 ^ i73) * 757) - 1 ? 1 : i;
        // The slot is read before either check and is returned only when both checks fall through.
        int i75 = slotHolder.slot;
        if (i74 != 0) {
            throw null;
        }
        int i76 = state;
        // i77 equals state + 7. counter takes that value mod 128, and an odd value leads to the
        // throw instead of the return.
        int i77 = ((i76 | 7) << 1) - (i76 ^ 7);
        counter = i77 % 128;
        if ((i77 % 2 != 0 ? 4 : 21) == 4) {
            throw null;
        }
        return i75;
    }
}
