/*
 * Holds five video encoding settings with defaults, and exposes them and a loader through one
 * static dispatch keyed by the sum of two ints. loadFrom (sum 1) replaces bitrate, frame rate,
 * I-frame interval and quality with results of ConfigReader.dispatch, and the profile with the
 * listener's optString. The getters use sums 0 and 2 to 5. Each path also updates this class's own
 * static flowCounter and flowState, and in several helpers their parity decides whether the value
 * is returned or throw null is reached.
 */
package com.jallelor.sdk.codec;

import com.jallelor.sdk.utils.ConfigReader;
import lg.CheckListener;

final class VideoConfig {
    // Opaque control-flow state shared by the dispatch helpers.
    private static int flowCounter = 1;
    private static int flowState;
    /**
     * Starts as null and changes only when loading assigns it.
     */
    private Double videoQuality;
    private Integer videoBitrate = 6144000;
    private String videoProfile = null;
    private Integer frameRate = 30;
    private Integer iFrameInterval = 50;

    public final Double getVideoQuality() {
        return (Double) dispatch(new Object[]{this}, 766724221, -766724216, System.identityHashCode(this));
    }

    public final Integer getBitrate() {
        return (Integer) dispatch(new Object[]{this}, 1558333352, -1558333352, System.identityHashCode(this));
    }

    public final String getVideoProfile() {
        return (String) dispatch(new Object[]{this}, 557987822, -557987820, System.identityHashCode(this));
    }

    public final Integer getFrameRate() {
        return (Integer) dispatch(new Object[]{this}, -991445930, 991445934, System.identityHashCode(this));
    }

    public final Integer getFrameInterval() {
        return (Integer) dispatch(new Object[]{this}, 2053401503, -2053401500, System.identityHashCode(this));
    }

    public final void loadFrom(CheckListener checkListener) {
        // The keys sum to 1, and that case reads args[1] as the listener, so the array must keep
        // this order.
        dispatch(new Object[]{this, checkListener}, 1517519596, -1517519595, System.identityHashCode(this));
    }

    // Selects the operation by the sum of the first two keys; the third value does not affect it.
    public static Object dispatch(Object[] args, int base, int delta, int noise) {
        int notDelta = ~delta;
        // Sums 1 to 5 map to the cases below; every other sum, including 0 from getBitrate,
        // reaches readBitrate.
        switch (base * -167 + delta * -167 + (~(~base | notDelta) | ~(notDelta | noise)) * 336
                + (~(delta | base) | ~(base | noise)) * -168
                + (~(base | ~noise) | notDelta) * 168) {
            case 1: {
                VideoConfig videoConfig = (VideoConfig) args[0];
                CheckListener checkListener = (CheckListener) args[1];
                int state = flowState;
                int low = state & 0x5d;
                // low - ~(state | 0x5d) - 1 equals state + 93, so flowCounter becomes (flowState +
                // 93) mod 128.
                int next = low - ~-(-(state ^ 0x5d | low)) - 1;
                flowCounter = next % 128;
                int parity = next % 2;
                // Each ConfigReader call gets the listener, a key and the current field value. The
                // three integer settings use key sum 16 and quality uses 30. The results are cast
                // to Integer or Double, so a value of another type fails with ClassCastException.
                videoConfig.videoBitrate = (Integer) ConfigReader.dispatch(new Object[]{checkListener, "video_bitrate", videoConfig.videoBitrate},
                        -1071755693, 1071755709, (int) System.currentTimeMillis());
                videoConfig.frameRate = (Integer) ConfigReader.dispatch(new Object[]{checkListener, "frame_rate", videoConfig.frameRate},
                        -1071755693, 1071755709, (int) System.currentTimeMillis());
                videoConfig.iFrameInterval = (Integer) ConfigReader.dispatch(new Object[]{checkListener, "i_frame_interval", videoConfig.iFrameInterval},
                        -1071755693, 1071755709, (int) System.currentTimeMillis());
                videoConfig.videoQuality = (Double) ConfigReader.dispatch(new Object[]{checkListener, "video_quality", videoConfig.videoQuality},
                        -511834484, 511834514, (int) System.currentTimeMillis());
                // The profile comes straight from the listener rather than through ConfigReader,
                // with the current profile passed as second argument.
                videoConfig.videoProfile = checkListener.optString("video_profile", videoConfig.videoProfile);
                int counter = flowCounter;
                int doubled = (counter | 0x75) << 1;
                int negated = -(counter ^ 0x75);
                // doubled plus negated equals counter + 117, stored as flowState; the case returns
                // null because loading only changes videoConfig.
                int sum = (doubled & negated) + (negated | doubled);
                flowState = sum % 128;
                int sumParity = sum % 2;
                return null;
            }
            case 2:
                return readVideoProfile(args);
            case 3:
                return readFrameInterval(args);
            case 4: {
                VideoConfig videoConfig = (VideoConfig) args[0];
                int state = flowState;
                int sum = ((state | 0x2a) << 1) - (state ^ 0x2a);
                // ~sum + 2·sum equals sum - 1, so flowCounter is first set to flowState + 41 and
                // then overwritten with flowState + 93 below; only the second value remains.
                int next = ~sum + ((sum & ~0) << 1);
                flowCounter = next % 128;
                int parity = next % 2;
                Integer rate = videoConfig.frameRate;
                int low = state & 0x5d;
                int high = state | 0x5d;
                int negated = -(-high);
                int total = (low & negated) + (negated | low);
                flowCounter = total % 128;
                int totalParity = total % 2;
                return rate;
            }
            case 5: {
                VideoConfig videoConfig = (VideoConfig) args[0];
                int state = flowState;
                // This equals state + 7, which the low/high sum later replaces with state + 39, so
                // again only the last counter remains.
                int sum = (state ^ 7) + ((state & 7) << 1);
                flowCounter = sum % 128;
                int parity = sum % 2;
                Double quality = videoConfig.videoQuality;
                int low = state & 0x27;
                int high = state ^ 0x27 | low;
                int negated = -(-high);
                int total = (low & negated) + (negated | low);
                flowCounter = total % 128;
                int totalParity = total % 2;
                return quality;
            }
            default:
                return readBitrate(args);
        }
    }

    private static Object readFrameInterval(Object[] args) {
        VideoConfig videoConfig = (VideoConfig) args[0];
        int counter = flowCounter;
        int low = counter & 0x77;
        int mixed = counter ^ 0x77 | low;
        // The AND plus the OR of counter and 0x77 equals counter + 119; from 1 that gives 120,
        // which is even, so the interval is returned, and an odd sum reaches throw null.
        int sum = (low & mixed) + (mixed | low);
        flowState = sum % 128;
        int marker = sum % 2 != 0 ? 70 : 31;
        Integer interval = videoConfig.iFrameInterval;
        if (marker == 70) {
            throw null;
        }
        return interval;
    }

    private static Object readBitrate(Object[] args) {
        VideoConfig videoConfig = (VideoConfig) args[0];
        // An even result reaches throw null; with the default flowState 0 the value is 57, which
        // is odd, so the bitrate is returned.
        int next = flowState + 57;
        flowCounter = next % 128;
        int odd = next % 2 != 0 ? 1 : 0;
        Integer bitrate = videoConfig.videoBitrate;
        if (odd != 1) {
            throw null;
        }
        return bitrate;
    }

    private static Object readVideoProfile(Object[] args) {
        VideoConfig videoConfig = (VideoConfig) args[0];
        int counter = flowCounter;
        int low = counter & 0x1f;
        int mixed = counter ^ 0x1f | low;
        // This computes counter + 31 into flowState, and next adds 31 more, so a starting counter
        // of 1 gives 32 and then 63, and the odd 63 returns the profile.
        int sum = (low ^ mixed) + ((mixed & low) << 1);
        int state = sum % 128;
        flowState = state;
        int parity = sum % 2;
        String profile = videoConfig.videoProfile;
        int next = (state ^ 0x20) + ((state & 0x20) << 1) - 0 - 1;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 28 : 82) != 28) {
            return profile;
        }
        int unused = 59 / 0;
        return profile;
    }
}
