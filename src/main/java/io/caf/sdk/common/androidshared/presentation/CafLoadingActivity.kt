/*
 * Shows a loading screen that the user cannot dismiss and that closes itself when a broadcast with
 * ACTION_CLOSE arrives. onCreate registers the receiver. It is then unregistered either when the
 * broadcast arrives or in onDestroy. A null closeReceiver marks that the receiver is already
 * unregistered, so onDestroy does not unregister it a second time.
 */
package io.caf.sdk.common.androidshared.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

internal class CafLoadingActivity : AppCompatActivity() {

    /**
     * Holds the receiver only while it is registered; null means there is nothing left to
     * unregister.
     */
    private var closeReceiver: CloseReceiver? = null

    companion object {
        const val ACTION_CLOSE = "io.caf.sdk.CLOSE_LOADING_SCREEN"
    }

    private fun registerCloseReceiver(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_CLOSE)
        closeReceiver = CloseReceiver()
        // Only on Android 13 or later with a target of 13 or later is the receiver registered as
        // not exported, so broadcasts from other apps cannot close the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
        ) {
            context.registerReceiver(
                closeReceiver,
                intentFilter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(
                closeReceiver,
                intentFilter,
            )
        }
    }


    /**
     * Back presses are ignored; only the close broadcast or destruction ends this screen.
     */
    override fun onBackPressed() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(commonui.R.layout.caf_sdk_activity_loading)
        // Touches outside the window do not finish the activity.
        setFinishOnTouchOutside(false)
        registerCloseReceiver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        closeReceiver?.let { unregisterReceiver(it) }
        closeReceiver = null
    }

    inner class CloseReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ACTION_CLOSE -> {
                    finish()
                    // Unregisters at once and clears the field, so onDestroy skips its own
                    // unregister call.
                    context?.unregisterReceiver(this)
                    closeReceiver = null
                }
            }
        }
    }
}
