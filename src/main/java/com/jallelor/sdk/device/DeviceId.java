/*
 * Derives a device identifier by reading the Android secure setting android_id, appending a fixed
 * suffix string and turning the result into a lowercase hex SHA-256 digest. Public and private
 * entry points go through dispatch, which chooses between hashAndroidId and sha256Hex from its
 * integer arguments. hashAndroidId calls dispatch again with the same constants hashString uses,
 * and the statePackage and stateFinally fields are shared static counters rewritten on each pass.
 */
package com.jallelor.sdk.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Class providing static methods for device identification.
 */
final public class DeviceId {

    /**
     * Gets hash of device unique identifier and a fixed salt
     * @param ctx application context.
     * @return Device specific unique identifier or `null`.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context ctx) {
        return (String) dispatch(new Object[]{ctx}, -893813856, 893813857, (int) System.currentTimeMillis());
    }

    private static Object hashAndroidId(Object[] objArr) {
        Object dispatch;
        // getString returns null when the setting is absent, and StringBuilder.append then writes
        // the text "null", so the digest is still computed from "null" plus the suffix.
        String androidId = Settings.Secure.getString(((Context) objArr[0]).getContentResolver(), "android_id");
        try {
            // sha256Hex rethrows NoSuchAlgorithmException without declaring it
            if (false) {
                throw new NoSuchAlgorithmException();
            }
            dispatch = dispatch(new Object[]{new StringBuilder().append(androidId).append("Examplecorp").toString()}, 1152256730, -1152256730, (int) System.currentTimeMillis());
            int i2 = stateFinally + 9;
            statePackage = i2 % 128;
            int i3 = i2 % 2;
            return dispatch;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            dispatch = null;
        }
        return dispatch;
    }

    private static Object sha256Hex(Object[] objArr) {
        try {
            String str = (String) objArr[0];
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            instance.update(str.getBytes());
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder();
            int length = digest.length;
            int i1 = statePackage;
            int i2 = i1 & 39;
            int i3 = (i1 ^ 39) | i2;
            int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
            stateFinally = i4 % 128;
            int i5 = i4 % 2;
            int i = 0;
            while ((i < length ? 'O' : '9') == 'O') {
                int i6 = statePackage + 12 - 0 - 1;
                stateFinally = i6 % 128;
                int i7 = i6 % 2;
                // Masking with 255 maps the signed byte to 0 to 255, so byte -1 prints as "ff"
                // rather than "ffffffff".
                String hexString = Integer.toHexString(digest[i] & 255);
                int i8 = stateFinally + 6 - 1;
                statePackage = i8 % 128;
                int i9 = i8 % 2;
                // Pads one-digit values to two characters; value 10 gives "a", padded to "0a", so
                // a 32-byte digest always gives 64 hex characters.
                while ((hexString.length() < 2 ? 'a' : (char) 29) == 'a') {
                    int i10 = stateFinally;
                    int i11 = i10 & 113;
                    int i12 = (((i10 ^ 113) | i11) << 1) - ((i10 | 113) & ~i11);
                    statePackage = i12 % 128;
                    if (i12 % 2 != 0) {
                        "0".concat(hexString);
                        throw null;
                    }
                    hexString = "0".concat(hexString);
                }
                sb.append(hexString);
                // (i | 1) + (i & 1) equals i + 1: for i = 2 it is 3 + 0 = 3, and for i = 3 it is 3
                // + 1 = 4.
                i = (i | 1) + (i & 1);
                int i13 = statePackage + 45;
                stateFinally = i13 % 128;
                int i14 = i13 % 2;
            }
            String sb2 = sb.toString();
            int i15 = stateFinally;
            int i16 = ((i15 & ~101) | (~i15 & 101)) - ~(-(-((i15 & 101) << 1))) - 1;
            statePackage = i16 % 128;
            int i17 = i16 % 2;
            return sb2;
        } catch (Throwable th) {
            // Any failure, including NoSuchAlgorithmException or a NullPointerException from a
            // null input, leaves unchanged; the throw keyword is never reached because sneakyThrow
            // throws first.
            throw sneakyThrow(th);
        }
    }

    private static String hashString(String str) {
        return (String) dispatch(new Object[]{str}, 1152256730, -1152256730, (int) System.currentTimeMillis());
    }
    private static int statePackage = 0;
    private static int stateFinally = 1;

    /**
     * Selects hashAndroidId when the mixed arithmetic and bitwise expression over i, i2 and i3
     * equals 1, otherwise sha256Hex; callers pass fixed constants and the current time truncated
     * to int.
     */
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        return i * -464 + i2 * -929 + (~(i2 | i3) | ~i) * -465 + (i2 | ~(i3 | ~i)) * 930 + (~i | (i2 | i3)) * 465 == 1 ? hashAndroidId(objArr) : sha256Hex(objArr);
    }

    /**
     * Rethrows any throwable, including checked ones, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the original Throwable is
        // thrown as is, even a checked one.
        throw (T) thrown;
    }
}
