/*
 * Maps protobuf wire numbers to ClientMotion.Type constants for the protobuf runtime through
 * Internal.EnumLiteMap. findValueByNumber and findValue both go through dispatch. Depending on its
 * three int arguments, dispatch either passes its array to lookup or unpacks a two-element array
 * and calls itself again with the one-element form that lookup reads. Two static counters are
 * advanced along the way, each kept below 128.
 */
package com.jallelor.sdk.network.model.proto;

import com.google.protobuf.Internal;

final class ClientMotion$Type$3 implements Internal.EnumLiteMap {
    private static int stateCounter = 1;
    private static int stateIndex;

    private static Object lookup(Object[] args) {
        // args must hold a Number at index 0, so only the one-element form reaches this point.
        int number = ((Number) args[0]).intValue();
        int state = stateCounter;
        // (state & 0xa) + (state | 0xa) is state + 0xa, so next is stateCounter + 9; from the
        // initial counter of 1 that gives 10, which is even.
        int next = (state & 0xa) + (state | 0xa) - 1;
        stateIndex = next % 128;
        int even = next % 2 != 0 ? 0 : 1;
        ClientMotion.Type value = ClientMotion.Type.forNumber(number);
        // Deliberately faults when the counter is odd
        if (even != 1) {
            int trap = 0 / 0;
        }
        return value;
    }

    // Chooses between the direct lookup and the map path from the two keys
    public static Object dispatch(Object[] args, int first, int second, int number) {
        int mask = ~number | first;
        Object result;
        if (first * -494 + second * -494 + ~(first | second) * -495 + mask * 495 + (~(~first | ~second) | ~mask) * 495 != 1) {
            ClientMotion$Type$3 map = (ClientMotion$Type$3) args[0];
            int requested = ((Number) args[1]).intValue();
            int state = stateIndex;
            int common = state & 0x4b;
            // By the same sum identity, stateCounter becomes stateIndex + 0x4b.
            int next = common + (state ^ 0x4b | common);
            stateCounter = next % 128;
            int parity = next % 2;
            result = (ClientMotion.Type) dispatch(new Object[]{requested}, 933647465, -933647464, requested);
            int laterState = stateCounter;
            int laterNext = (laterState ^ 0x59) + ((laterState & 0x59) << 1);
            stateIndex = laterNext % 128;
            int laterParity = laterNext % 2;
        } else {
            result = lookup(args);
        }
        return result;
    }

    private static ClientMotion.Type findValue(int number) {
        return (ClientMotion.Type) dispatch(new Object[]{number}, 933647465, -933647464, number);
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return (Internal.EnumLite) dispatch(new Object[]{this, number}, 1260597142, -1260597142, number);
    }
}
