/*
 * Checks how CodecSelector ranks the codecs registered in Robolectric's shadow codec list. It only
 * takes AVC encoders, so the decoder and the HEVC encoder are left out. The OMX encoder ranks
 * primary even though it is added last. The selector's rank is the colour format it picks from
 * that codec's list.
 */
package com.jallelor.sdk.codec;

import static org.junit.Assert.assertEquals;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

@RunWith(RobolectricTestRunner.class)
public class CodecSelectorTest {

    /**
     * Registers a codec with one MIME type and its colour formats, as either an encoder or a
     * decoder.
     */
    private static void addCodec(String name, String mimeType, boolean encoder, int... colorFormats) {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName(name)
                .setIsEncoder(encoder)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format(mimeType))
                        .setIsEncoder(encoder)
                        .setColorFormats(colorFormats)
                        .build())
                .build());
    }

    private static MediaFormat format(String mimeType) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mimeType);
        return format;
    }

    @Test
    public void ranksTheAvcEncodersOmxFirst() {
        // Both AVC encoders list the flexible format. Only the OMX one also lists the extra format
        // that the selector is expected to choose.
        int yuv420Flexible = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
        addCodec("c2.android.avc.encoder", "video/avc", true, yuv420Flexible);
        addCodec("OMX.google.h264.decoder", "video/avc", false, yuv420Flexible);
        addCodec("c2.android.hevc.encoder", "video/hevc", true, yuv420Flexible);
        addCodec("OMX.google.h264.encoder", "video/avc", true, yuv420Flexible, 2130706688);

        // The encoder session is built with no settings.
        CodecSelector selector = new CodecSelector(new EncoderSession(EncodedBytes.AVC, null));

        // The OMX codec wins over the c2 codec despite being registered after it, so the order
        // comes from the selector's ranking and not from the order in the list.
        assertEquals("OMX.google.h264.encoder", selector.primaryCodec.getName());
        assertEquals("c2.android.avc.encoder", selector.secondaryCodec.getName());
        // The first colour format FrameConverter can fill (here the packed semi-planar one).
        assertEquals(2130706688, selector.rank);
    }
}
