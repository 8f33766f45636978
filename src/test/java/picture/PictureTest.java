/*
 * Builds a picture frame in ByteBuffer's default big-endian order and checks that Picture.parse
 * reads back every field. frame writes, in order, the picture type, the mime type with its length,
 * the description with its length, width, height, depth, colors, the declared data length and the
 * data. The declared length can be set apart from the real data, which the rejection test uses.
 * The description "Cover é" is 8 bytes in UTF-8, since é takes two bytes, so its length field
 * counts bytes, not characters.
 */
package picture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.media3.common.util.ParsableByteArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {

    private static ParsableByteArray frame(byte[] data, int declaredLength) {
        byte[] mime = "image/png".getBytes(StandardCharsets.US_ASCII);
        byte[] description = "Cover é".getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(36 + mime.length + description.length + data.length)
                .putInt(3).putInt(mime.length).put(mime).putInt(description.length).put(description)
                .putInt(600).putInt(400).putInt(24).putInt(0).putInt(declaredLength).put(data);
        return new ParsableByteArray(buffer.array());
    }

    @Test
    public void parseReadsAFrameWhoseDataOutgrowsTheFirstBuffer() {
        // 20000 bytes filled with i * 7 cut to a byte, so the data is large and varies from
        // position to position.
        byte[] data = new byte[20000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }

        Picture picture = Picture.parse(frame(data, data.length));

        assertEquals(3, picture.pictureType);
        assertEquals("image/png", picture.mimeType);
        assertEquals("Cover é", picture.description);
        assertEquals(600, picture.width);
        assertEquals(400, picture.height);
        assertEquals(24, picture.depth);
        assertEquals(0, picture.colors);
        assertArrayEquals(data, picture.data);
    }

    @Test
    public void parseRejectsANegativeDataLength() {
        // Declaring -1 with no data must throw, and the message must name the bad length.
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> Picture.parse(frame(new byte[0], -1)));
        assertEquals("Invalid picture data length: -1", error.getMessage());
    }
}
