package com.jallelor.sdk.cameray;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @Test
    public void fpsRangeSelectorPicksThe30FpsRange() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        Range<Integer> thirty = new Range<>(15, 30);
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES,
                new Range[]{new Range<>(7, 15), new Range<>(24, 24), thirty, new Range<>(30, 60)});
        assertEquals(thirty, FpsRangeSelector.selectFpsRange(characteristics));
    }
}
