/*
 * Keeps an ordered list of OperationRunner listeners. register packs the registry and the runner
 * into an array, and dispatch ignores its three int arguments and passes the array to
 * insertListener, which appends the runner to listeners.
 */
package com.jallelor.sdk.events;

import java.util.ArrayList;

public final class ListenerRegistry {
    private static int guardSlot = 1;
    private static int guardCounter;
    /**
     * Public and mutable, so callers can read or change it directly; registering the same runner
     * twice stores it twice.
     */
    public final ArrayList<OperationRunner> listeners;

    public ListenerRegistry() {
        this.listeners = new ArrayList<>();
    }

    public final void register(OperationRunner operationRunner) {
        dispatch(new Object[]{this, operationRunner}, 1697645377, -1697645377, System.identityHashCode(this));
    }

    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        return insertListener(objArr);
    }

    private static Object insertListener(Object[] objArr) {
        ListenerRegistry listenerRegistry = (ListenerRegistry) objArr[0];
        OperationRunner operationRunner = (OperationRunner) objArr[1];
        // guardSlot is only read here, while guardCounter takes the sum's remainder mod 128, and
        // its parity picks the branch.
        int i = guardSlot;
        int i2 = (i & 59) + (i | 59);
        guardCounter = i2 % 128;
        if ((i2 % 2 == 0 ? '?' : '`') == '`') {
            listenerRegistry.listeners.add(operationRunner);
            throw null;
        }
        listenerRegistry.listeners.add(operationRunner);
        int i3 = guardSlot;
        int i4 = (i3 ^ 95) | (i3 & 95);
        int i5 = (i3 & 95) + (i4 | i3);
        guardCounter = i5 % 128;
        if ((i5 % 2 != 0 ? '\b' : 'I') != 'I') {
            int i6 = 93 / 0;
        }
        return null;
    }
}
