package com.jallelor.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.jallelor.sdk.camera.SessionActivity
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.returns.ClientResult
import com.jallelor.sdk.sensor.AssuranceOptions

/**
 * The engine's entry for a host: launch starts one face-capture session against the server's url
 * with its token, and that session reports to the listener set before the launch.
 */
class JalleLorCallbackLauncher {

    interface Listener {
        fun onConnecting()
        fun onConnected()
        fun onProcessing(progress: Double, message: String)
        fun onSuccess(result: ClientResult.SuccessResult)
        fun onFailure(result: ClientResult.FailureResult)
        fun onCanceled(canceler: Canceler)
        fun onError(exception: JalleLorException)
    }

    /**
     * One launched session: what the capture screen runs and the listener it reports to.
     */
    class Launch(
        val url: String,
        val token: String,
        val options: AssuranceOptions,
        val listener: Listener?
    )

    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * The listener is taken as it stands now; a later setListener does not reach this session.
     */
    fun launch(context: Context, url: String, token: String, options: AssuranceOptions) {
        // The capture screen reads this launch from current when it starts.
        current = Launch(url, token, options, listener)
        val intent = Intent(context, SessionActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        /**
         * The session launched last. The capture screen starts apart from its launcher and reads
         * its session from here.
         */
        @JvmStatic
        @Volatile
        var current: Launch? = null
            private set
    }
}
