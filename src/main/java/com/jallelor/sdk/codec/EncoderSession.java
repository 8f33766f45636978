/*
 * Pairs an EncodedBytes output with a VideoConfig, and sends construction and both getters through
 * dispatch, which picks a helper from the sum of its first two int arguments. The public
 * constructor builds its VideoConfig from a CheckListener through createConfig. The getters read
 * the stored fields back. Every helper also rewrites the static flowCounter and flowState, so the
 * values left by one call feed the parity checks of the next.
 */
package com.jallelor.sdk.codec;

import lg.CheckListener;

public final class EncoderSession {
    // Opaque control-flow state shared by the dispatch helpers.
    private static int flowCounter = 1;
    private static int flowState;
    private final EncodedBytes output;
    private final VideoConfig videoConfig;

    private EncoderSession(EncodedBytes encodedBytes, VideoConfig videoConfig) {
        this.output = encodedBytes;
        this.videoConfig = videoConfig;
    }

    public EncoderSession(EncodedBytes encodedBytes, CheckListener checkListener) {
        // The keys sum to 0, which falls to the default case, createConfig; the timestamp fills
        // only the ignored third argument.
        this(encodedBytes, (VideoConfig) dispatch(new Object[]{checkListener}, -1383200809, 1383200809, (int) System.currentTimeMillis()));
    }

    private static VideoConfig fromConfig(CheckListener checkListener) {
        return (VideoConfig) dispatch(new Object[]{checkListener}, -1383200809, 1383200809, (int) System.currentTimeMillis());
    }

    public final VideoConfig getConfig() {
        // The keys sum to 1, selecting readConfig.
        return (VideoConfig) dispatch(new Object[]{this}, 224055470, -224055469, System.identityHashCode(this));
    }

    public final EncodedBytes getOutput() {
        // The keys sum to 2, selecting readOutput.
        return (EncodedBytes) dispatch(new Object[]{this}, 683524185, -683524183, System.identityHashCode(this));
    }

    // Selects the operation by the sum of the first two keys; the third value does not affect it.
    public static Object dispatch(Object[] args, int base, int delta, int noise) {
        int notBase = ~base;
        int notDelta = ~delta;
        int notNoise = ~noise;
        // Any sum other than 1 or 2, negative ones included, reaches createConfig, which treats
        // args[0] as a CheckListener.
        switch (base * -183 + delta * 185 + (delta | notBase) * -368 + (base | notDelta | notNoise) * 184
                + (~(base | delta) | (~(notNoise | base) | ~(notBase | notDelta))) * 184) {
            case 1:
                return readConfig(args);
            case 2:
                return readOutput(args);
            default:
                return createConfig(args);
        }
    }

    private static Object createConfig(Object[] args) {
        CheckListener checkListener = (CheckListener) args[0];
        VideoConfig videoConfig = new VideoConfig();
        // A null listener leaves the VideoConfig with its field defaults; the sum below works out
        // to flowCounter + 71, so the starting counter 1 gives 72, which is even and returns
        // without throwing.
        if (checkListener == null) {
            int counter = flowCounter;
            int doubled = (counter ^ 0x47 | counter & 0x47) << 1;
            int negated = -(~counter & 0x47 | counter & ~0x47);
            int sum = (doubled & negated) + (negated | doubled);
            flowState = sum % 128;
            if ((sum % 2 != 0 ? 18 : 49) != 49) {
                throw null;
            }
            return videoConfig;
        }
        // The keys sum to 1, the same path as VideoConfig.loadFrom, which overwrites the defaults
        // from the listener.
        VideoConfig.dispatch(new Object[]{videoConfig, checkListener}, 1517519596, -1517519595, System.identityHashCode(videoConfig));
        int state = flowState;
        int low = state & 0x51;
        // low plus (state ^ 0x51 | low) equals state + 81, so flowCounter becomes (flowState + 81)
        // mod 128.
        int sum = low + (state ^ 0x51 | low);
        flowCounter = sum % 128;
        int parity = sum % 2;
        return videoConfig;
    }

    private static Object readOutput(Object[] args) {
        EncoderSession encoderSession = (EncoderSession) args[0];
        int counter = flowCounter;
        // Twice (counter | 0x2b) minus (counter ^ 0x2b) equals counter + 43, so a counter of 1
        // leaves flowState 44.
        int sum = ((counter | 0x2b) << 1) - (counter ^ 0x2b);
        int state = flowState = sum % 128;
        int parity = sum % 2;
        EncodedBytes encodedBytes = encoderSession.output;
        // With flowState 44, next is 57, which is odd, so the stored output is returned.
        int next = state + 14 - 1;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 43 : 30) != 43) {
            return encodedBytes;
        }
        int unused = 12 / 0;
        return encodedBytes;
    }

    private static Object readConfig(Object[] args) {
        EncoderSession encoderSession = (EncoderSession) args[0];
        int counter = flowCounter;
        int low = counter & 0x2b;
        int mixed = -(-(counter ^ 0x2b | low));
        // The XOR plus the doubled AND is low + mixed, which equals counter + 43, so an even
        // flowCounter gives an odd sum and reaches throw null, while 1 gives 44 and returns
        // videoConfig.
        int sum = (low ^ mixed) + ((mixed & low) << 1);
        flowState = sum % 128;
        int odd = sum % 2 != 0 ? 1 : 0;
        VideoConfig videoConfig = encoderSession.videoConfig;
        if (odd != 0) {
            throw null;
        }
        return videoConfig;
    }
}
