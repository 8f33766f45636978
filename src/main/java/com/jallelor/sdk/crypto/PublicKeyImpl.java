/*
 * Wraps a java.security.PublicKey and exposes it as raw encoded bytes and as a PEM-style string.
 * getPem builds on getDer, and both methods also rewrite the shared static state field from
 * counter.
 */
package com.jallelor.sdk.crypto;

import androidx.annotation.Keep;

import com.jallelor.sdk.utils.Dispatcher;

@Keep
public class PublicKeyImpl implements PublicKey {
    PublicKeyImpl(java.security.PublicKey publicKey) {
        this.publicKey = publicKey;
    }

    private static int state = 1;
    private static int counter = 0;
    private final java.security.PublicKey publicKey;

    @Override
    public byte[] getDer() {
        // The expression equals counter + 35, so from counter 0 state becomes 35; the returned
        // bytes come straight from getEncoded.
        int i = counter;
        int i2 = ((i | 35) << 1) - (i ^ 35);
        state = i2 % 128;
        int i3 = i2 % 2;
        byte[] encoded = this.publicKey.getEncoded();
        int i4 = counter;
        int i5 = ((i4 | 96) << 1) - (i4 ^ 96);
        int i6 = ~i5 + ((i5 & ~0) << 1);
        state = i6 % 128;
        int i7 = i6 % 2;
        return encoded;
    }

    @Override
    public String getPem() {
        String str = "-----BEGIN PUBLIC KEY-----\n" + ((String) Dispatcher.dispatch(new Object[]{getDer()}, 1370057001, -1370056999, (int) System.currentTimeMillis())) + "\n-----END PUBLIC KEY-----";
        // counter is never assigned in this class, so i is always 55, which is odd, and the first
        // return is taken.
        int i = (counter + 56) - 0 - 1;
        state = i % 128;
        if (i % 2 != 0) {
            return str;
        }
        int i2 = 25 / 0;
        return str;
    }
}
