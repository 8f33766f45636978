/*
 * Robolectric test of the two ways PreviewActivity can end. start builds the activity from an
 * intent that carries DocumentDetectorDefaults.DEFAULT_MIN_IMAGE_SIZE as an extra. The test clicks
 * the accept or retry view and reads, through the activity's shadow, the result code the click
 * set.
 */
package com.dorlemex.documentdetector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.strings.ObfuscatedStrings;
import feedback.DocumentDetectorDefaults;
import ui.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    private PreviewActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class)
                .putExtra(ObfuscatedStrings.decryptString(-16314565830969L), DocumentDetectorDefaults.DEFAULT_MIN_IMAGE_SIZE);
        // setup() runs create, start and resume, so the views exist before findViewById. Each call
        // builds a fresh activity, which is why the retry case does not reuse the accepted one.
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    @Test
    public void acceptReturnsOkAndRetryReturnsCanceled() {
        PreviewActivity accepted = start();
        accepted.findViewById(ViewIds.acceptButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(accepted).getResultCode());

        PreviewActivity retried = start();
        retried.findViewById(ViewIds.retryButton).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(retried).getResultCode());
    }
}
