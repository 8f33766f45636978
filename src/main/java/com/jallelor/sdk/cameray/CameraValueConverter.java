/*
 * Converts camera values into Double, Float and Rect results through one dispatcher. Each public
 * method packs its arguments into an Object array and passes two codes whose sum picks a private
 * worker, plus the current time truncated to int as a key. The workers share two static counters,
 * operationKey and operationState, each bumped by a fixed amount and reduced modulo 128. The
 * parity of the counters at certain steps decides whether a call returns or throws. Null input
 * mostly yields null rather than a converted value.
 */
package com.jallelor.sdk.cameray;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import com.jallelor.sdk.doubles.Expression;

public final class CameraValueConverter {

    /**
     * The codes sum to 4, so dispatch routes this call to readFocalLength.
     */
    public static Float getFocalLength(CameraCharacteristics cameraCharacteristics) {
        return (Float) dispatch(new Object[]{cameraCharacteristics}, 1477304224, -1477304220, (int) System.currentTimeMillis());
    }

    /**
     * The codes sum to 3, which selects computeScaledRect; a factor above 1 shrinks the rectangle.
     */
    public static Rect scaleRect(Rect swapped, Double scaleFactor) {
        return (Rect) dispatch(new Object[]{swapped, scaleFactor}, -1809884790, 1809884793, (int) System.currentTimeMillis());
    }

    /**
     * The codes sum to 0, which no case matches, so the default branch runs
     * convertIntegerToDouble.
     */
    public static Double integerToDouble(Integer i) {
        return (Double) dispatch(new Object[]{i}, 1403371273, -1403371273, (int) System.currentTimeMillis());
    }

    /**
     * The codes sum to 1, selecting convertFloatToDouble.
     */
    public static Double floatToDouble(Float f) {
        return (Double) dispatch(new Object[]{f}, -2050782144, 2050782145, (int) System.currentTimeMillis());
    }

    /**
     * The codes sum to 2, selecting convertStringToDouble.
     */
    public static Double stringToDouble(String s) {
        return (Double) dispatch(new Object[]{s}, 810273992, -810273990, (int) System.currentTimeMillis());
    }

    /**
     * Each result comes back as Object and the public wrapper casts it to its declared type, so a
     * code pair must lead to the worker whose return type that wrapper expects.
     */
    public static Object dispatch(Object[] arguments, int signature, int operation, int key) {
        Object reference;
        // The selected operation is the sum of the first two codes; the key does not change it.
        switch (signature + operation) {
            case 1:
                reference = convertFloatToDouble(arguments);
                break;
            case 2:
                reference = convertStringToDouble(arguments);
                break;
            case 3:
                reference = computeScaledRect(arguments);
                break;
            case 4:
                reference = readFocalLength(arguments);
                break;
            default:
                reference = convertIntegerToDouble(arguments);
                break;
        }
        return reference;
    }

    // Rolling counters; the parity of their updates decides whether a call ends in a deliberate exception.
    private static int operationKey = 1;
    /**
     * Starts at 0. Each update adds a positive constant to a value in 0..127 and takes the
     * remainder by 128, so both counters stay within 0..127.
     */
    private static int operationState;

    /**
     * Widens an Integer to Double, so 7 becomes 7.0; a null Integer returns null after only
     * updating operationKey.
     */
    private static Object convertIntegerToDouble(Object[] stateBundle) {
        Integer num = (Integer) stateBundle[0];
        int state = operationState;
        int position = state + 95;
        operationKey = position % 128;
        int focusKey = position % 2;
        if (num != null) {
            Double obj;
            try {
                obj = (double) num.intValue();
            } catch (NumberFormatException ignored) {
                return null;
            }
            // Traced from operationState 0: operationKey becomes 95, then 95 + 23 = 118 is even,
            // so operationState becomes 118 and the value is returned.
            int keyPosition = operationKey + 23;
            operationState = keyPosition % 128;
            if (keyPosition % 2 != 0) {
                throw null;
            }
            return obj;
        }
        int keyPosition = state + 17;
        operationKey = keyPosition % 128;
        int anchor = keyPosition % 2;
        int keyRepeat = state + 17;
        operationKey = keyRepeat % 128;
        int repeatAnchor = keyRepeat % 2;
        return null;
    }

    private static Object computeScaledRect(Object[] stateBundle) {
        Rect arg0 = (Rect) stateBundle[0];
        Double d = (Double) stateBundle[1];
        // Both sides are divided by the factor and truncated toward zero, so a factor of 2 halves
        // the size.
        int width = (int) (arg0.width() / d.doubleValue());
        int height = (int) (arg0.height() / d.doubleValue());
        // Keep the scaled rectangle centred on the original one.
        int left = arg0.left + (arg0.width() - width) / 2;
        // Example: Rect(0, 0, 100, 50) with factor 2 gives width 50 and height 25, then left 0 +
        // 50/2 = 25 and top 0 + 25/2 = 12 under integer division, yielding Rect(25, 12, 75, 37).
        int top = arg0.top + (arg0.height() - height) / 2;
        Rect rect = new Rect(left, top, left + width, top + height);
        int rectState = operationState + 107;
        operationKey = rectState % 128;
        if (rectState % 2 == 0) {
            throw null;
        }
        return rect;
    }

    /**
     * Reads the lens's available focal lengths from the characteristics and returns the first
     * entry, or null when that key has no value.
     */
    private static Object readFocalLength(Object[] stateBundle) {
        CameraCharacteristics characteristics = (CameraCharacteristics) stateBundle[0];
        int mark = operationKey + 105;
        operationState = mark % 128;
        if (mark % 2 != 0) {
            float[] fl = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            throw null;
        }
        float[] fl = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        if (fl != null) {
            Float obj = fl[0];
            int count = operationKey + 99;
            operationState = count % 128;
            if (count % 2 != 0) {
                throw null;
            }
            return obj;
        }
        // Reached only when the characteristics report no focal lengths.
        int notChecked = operationKey + 63;
        operationState = notChecked % 128;
        int parity = notChecked % 2;
        return null;
    }

    /**
     * Widens a Float to Double, so 1.5f becomes 1.5; a null Float ends before any conversion.
     */
    private static Object convertFloatToDouble(Object[] stateBundle) {
        Float f = (Float) stateBundle[0];
        int state = operationState;
        int keyCheck = state + 21;
        operationKey = keyCheck % 128;
        int keyParity = keyCheck % 2;
        if (f == null) {
            int nullCheck = state + 91;
            operationKey = nullCheck % 128;
            if (nullCheck % 2 == 0) {
                throw null;
            }
            return null;
        }
        Double d;
        try {
            d = (double) f.floatValue();
        } catch (NumberFormatException ignored) {
            return null;
        }
        int position = operationKey + 99;
        operationState = position % 128;
        if (position % 2 != 0) {
            int trap = 7 / 0;
        }
        return d;
    }

    /**
     * Parses text into a Double, returning null for null input or for text that Double.valueOf
     * rejects, such as "abc".
     */
    private static Object convertStringToDouble(Object[] stateBundle) {
        String str = (String) stateBundle[0];
        int stateA = operationState + 19;
        int keyValue = stateA % 128;
        operationKey = keyValue;
        int parityA = stateA % 2;
        if (str != null) {
            // Text containing a slash never reaches Double.valueOf. Instead, a fresh Expression
            // and the string go to Expression.dispatch with codes summing to 5, and that result is
            // unboxed and reboxed as the returned Double.
            if (str.contains("/")) {
                Expression expression = new Expression();
                Double result = ((Double) Expression.dispatch(new Object[]{expression, str}, 1715876084,
                        -1715876079, System.identityHashCode(expression))).doubleValue();
                int positionA = operationState + 111;
                operationKey = positionA % 128;
                int parityB = positionA % 2;
                return result;
            }
            Double parsed;
            try {
                // Plain numeric text such as "2.5" parses to 2.5.
                parsed = Double.valueOf(str);
            } catch (NumberFormatException ignored) {
                return null;
            }
            int positionB = operationState + 15;
            operationKey = positionB % 128;
            int parityC = positionB % 2;
            return parsed;
        }
        // On the null-input path, keyValue, taken from operationState + 19 modulo 128, seeds the
        // next operationState update.
        int block = keyValue + 79;
        operationState = block % 128;
        int blockParity = block % 2;
        int positionC = operationState + 111;
        operationKey = positionC % 128;
        if (positionC % 2 == 0) {
            throw null;
        }
        return null;
    }

}
