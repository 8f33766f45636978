/*
 * Casts each emitted value to String and, only while the presenter's CameraSession reports alive,
 * sets it as the title text on the main dispatcher.
 */
package com.jallelor.sdk.camera

import com.jallelor.sdk.device.CameraSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class TitleCollector(private val presenter: SessionActivity) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A null or non-String value throws ClassCastException here, before the session check.
        val text = value as String
        val eventRouter: CameraSession = presenter.eventRouter
        if (eventRouter.isAlive()) {
            // emit suspends until the text is set on the main thread.
            withContext(Dispatchers.Main) {
                presenter.titleView.setText(text)
            }
        }
    }
}
