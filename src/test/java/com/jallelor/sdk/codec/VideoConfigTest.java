/*
 * Builds a VideoConfig from JSON encoder settings and checks that bitrate and frame rate come back
 * through their own getters, with the frame interval, which the settings leave out, coming back as
 * 50.
 */
package com.jallelor.sdk.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lg.CheckListener;

@RunWith(RobolectricTestRunner.class)
public class VideoConfigTest {

    @Test
    public void bitrateAndFrameRateComeBackUnderTheirOwnGetters() throws Exception {
        // The settings give only a bitrate of 2,000,000 and a frame rate of 24.
        CheckListener settings = new CheckListener("{\"video_bitrate\": 2000000, \"frame_rate\": 24}");

        VideoConfig config = new EncoderSession(EncodedBytes.AVC, settings).getConfig();

        assertEquals(Integer.valueOf(2000000), config.getBitrate());
        assertEquals(Integer.valueOf(24), config.getFrameRate());
        assertEquals(Integer.valueOf(50), config.getFrameInterval());
    }
}
