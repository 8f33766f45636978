/*
 * Runs FaceAnalyzer on uniform grey bitmaps against a fixed set of rule expressions and checks
 * three outcomes: READY for a mid-grey face, TOO_BRIGHT for a near-white one, and NO_FACE when no
 * face feature is given.
 */
package com.jallelor.sdk.doubles;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

import com.jallelor.sdk.bytes.AnalysisStatus;
import com.jallelor.sdk.cameray.Callback;
import com.jallelor.sdk.face.model.FaceFeature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceAnalyzerTest {

    /**
     * Builds a 100 x 100 bitmap filled with one grey level, so any crop of it has that level as
     * its median.
     */
    private static Bitmap grey(int level) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(level, level, level));
        return bitmap;
    }

    @Test
    public void readyForAWellLitCentredFaceTooBrightAndNoFaceWhereTheRulesSaySo() {
        // Too bright when the face crop's median level passes 0.8; too far or too close by the
        // smoothed eyes distance.
        BufferSource rules = new BufferSource("s > 40", "s < 10", "h(0.5) > 0.8", "1", "v", "0", "0", "s");
        // The callback does nothing; the test reads only the results that analyze returns.
        FrameAnalyzer.Callback quiet = new FrameAnalyzer.Callback() {
            @Override public void onStart() { }
            @Override public void onStop() { }
        };
        FaceAnalyzer analyzer = new FaceAnalyzer(RuntimeEnvironment.getApplication(), Callback.CAMERA2, rules, quiet,
                () -> null);
        // The rect is the middle half of the 100 x 100 bitmap.
        FaceFeature centred = new FaceFeature(new RectF(25, 25, 75, 75), 20.0);

        // Worked numbers: 128 of 255 is about 0.50, below the 0.8 brightness rule, so the frame is
        // READY. 250 of 255 is about 0.98, above it, so the next frame is TOO_BRIGHT.
        assertEquals(AnalysisStatus.READY, analyzer.analyze(grey(128), centred).getState());
        assertEquals(AnalysisStatus.TOO_BRIGHT, analyzer.analyze(grey(250), centred).getState());
        // A null face feature gives NO_FACE, whatever the bitmap.
        assertEquals(AnalysisStatus.NO_FACE, analyzer.analyze(grey(128), null).getState());
    }
}
