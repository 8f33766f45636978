package com.jallelor.sdk.camera

import androidx.activity.OnBackPressedCallback
import com.jallelor.sdk.event.Outcome
import com.jallelor.sdk.utils.ObjectTags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SessionActivity {

    /**
     * Starts enabled, so the first back press lands here.
     */
    class BackPressCallback(private val activity: SessionActivity) : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            ObjectTags.tagOf(this)
            // The pending outcome is emitted on every back press, enabled or not
            activity.launch(Dispatchers.Default) {
                activity.frameSource.eventFlow.emit(Outcome.Pending)
            }
            if (isEnabled) {
                // Disabled before re-dispatching, so the next back press skips this callback and
                // reaches the default handler instead of recursing here.
                isEnabled = false
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
