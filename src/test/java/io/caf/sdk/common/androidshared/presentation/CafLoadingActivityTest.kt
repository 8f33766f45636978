/*
 * Checks that the loading activity stays open on back and finishes when its close broadcast
 * arrives.
 */
package io.caf.sdk.common.androidshared.presentation

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CafLoadingActivityTest {
    @Test
    fun backIsIgnoredAndTheCloseBroadcastFinishes() {
        val activity = Robolectric.buildActivity(CafLoadingActivity::class.java).setup().get()

        activity.onBackPressed()
        assertFalse(activity.isFinishing)

        // setPackage keeps the broadcast within the app's own package.
        activity.sendBroadcast(Intent(CafLoadingActivity.ACTION_CLOSE).setPackage(activity.packageName))
        // Broadcast delivery is posted to the main looper, so it must be idled before the activity
        // can be finishing.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
