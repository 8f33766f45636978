/*
 * Reports uncaught exceptions through an AttestationReporter and keeps events that fail to send in
 * a JSON array file under the crashlogs folder. Each instance built by create registers itself in
 * a shared list as it is constructed. It captures the default handler that existed before the
 * first registration, resends any stored logs, and installs itself as the default handler. On a
 * crash the event is sent synchronously, saved if sending fails, and then passed on to the
 * captured earlier handler. unregister either restores that earlier handler or reinstalls the
 * newest remaining instance.
 */
package crashreport

import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock

import org.json.JSONArray
import org.json.JSONObject
import app.attestation.AttestationSessionFactory
import app.tracker.AttestationReporter
import xd.LogFileStorage
import platform.PlatformInfo

public class CrashHandler private constructor(
    private val transport: AttestationReporter,
    internalStoragePath: String,
) {

    private val storagePath = "$internalStoragePath/crashlogs"

    init {
        register()
    }

    private fun clearLogs() {
        if (hasStoredLogs()) {
            LogFileStorage.clear(storagePath)
        }
    }

    private fun hasStoredLogs(): Boolean {
        return LogFileStorage.exists(storagePath)
    }

    @Suppress("DEPRECATION")
    @Synchronized
    private fun register() {
        handlers.add(this)

        // Only the first registration captures the default, so the chained call at the end of
        // handleUncaught reaches the pre-existing handler rather than another instance's lambda.
        if (previousHandler == null) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        }

        // Stored logs are only cleared once every one of them has been sent.
        if (hasStoredLogs()) {
            if (sendStoredLogs()) {
                clearLogs()
            }
        }

        this.installHandler()
    }

    private fun sendStoredLogs(): Boolean {
        return try {
            // A parse failure or a missing key ends in the catch and returns false, so the file is
            // kept; the loop also stops at the first entry the transport rejects.
            val array = JSONArray(readStoredLogs())
            for (i in 0 until array.length()) {
                val jsonObject = array.getJSONObject(i)
                val stackTrace = jsonObject.getString("stackTrace")
                val message = jsonObject.getString("message")
                val timestamp = jsonObject.getString("timestamp")
                val isSent = sendLog(stackTrace, message, timestamp)
                if (!isSent) {
                    return false
                }
            }
            true
        } catch (e: Throwable) {
            false
        }
    }

    private fun readStoredLogs(): String {
        return if (hasStoredLogs()) {
            LogFileStorage.read(storagePath)
        } else {
            ""
        }
    }

    private fun installHandler() {
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            handleUncaught(t, e)
        }
    }

    // Crashes that could not be sent are kept on disk for the next start.
    private fun handleUncaught(t: Thread, e: Throwable) {
        // Instant.toString gives an ISO-8601 UTC string, which is stored as-is.
        val timestamp = Clock.System.now().toString()
        val isEventSent = sendLog(e.stackTraceToString(), e.message ?: "", timestamp)
        if (!isEventSent) {
            saveLog(e.stackTraceToString(), e.message ?: "", timestamp)
        }
        // This runs whether or not the send succeeded, so the earlier handler still sees every
        // crash.
        previousHandler?.uncaughtException(t, e)
    }

    private fun saveLog(
        stackTrace: String,
        message: String,
        timestamp: String,
    ) {
        try {
            // An unreadable file is replaced by a fresh array, dropping the older unsent entries
            // rather than this crash.
            val array = try {
                if (hasStoredLogs()) JSONArray(readStoredLogs()) else JSONArray()
            } catch (e: Exception) {
                JSONArray()
            }
            val crashEvent = JSONObject()

            crashEvent.put("stackTrace", stackTrace)
            crashEvent.put("message", message)
            crashEvent.put("timestamp", timestamp)

            array.put(crashEvent)

            // The whole array is rewritten each time; two stored entries plus this crash write a
            // three-element array.
            LogFileStorage.write(storagePath, array.toString())
        } catch (e: Throwable) {
            // Errors are only printed, because this runs inside the uncaught-exception path and
            // must still reach the chained handler.
            e.printStackTrace()
        }
    }

    // Blocks until the transport reports whether the crash event was delivered.
    private fun sendLog(
        stackTrace: String,
        message: String,
        timestamp: String,
    ):Boolean = runBlocking {
        // Completed either by the transport callback or with false when submitCallback throws;
        // await holds runBlocking, and with it the calling thread, until one of these happens.
        val isSent = CompletableDeferred<Boolean>()
        JSONObject().apply {
            put("stackTrace", stackTrace)
            put("message", message)
            put("timestamp", timestamp)
            try {
                transport.submitCallback(this.toString()) { success ->
                    isSent.complete(success)
                }
            } catch (e: Throwable) {
                isSent.complete(false)
            }
        }
        isSent.await()
    }

    @Suppress("DEPRECATION")
    @Synchronized
    public fun unregister() {
        if (handlers.isNotEmpty()) {
            handlers.remove(this)
        }

        // Without a captured handler there is nothing to restore, so in that case the default is
        // left as it is.
        if (handlers.isEmpty() && previousHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler)
            previousHandler = null
        } else if (handlers.isNotEmpty()) {
            // The list keeps registration order, so the most recently registered survivor becomes
            // the active default again.
            handlers.last().installHandler()
        }
    }

    public companion object {

        /**
         * Shared by all instances; it is set at the first registration and cleared when the last
         * instance unregisters.
         */
        private var previousHandler: Thread.UncaughtExceptionHandler? = null

        /**
         * Holds registered instances in registration order.
         */
        private val handlers = CopyOnWriteArrayList<CrashHandler>()

        public fun create(
            internalStoragePath: String,
            sessionId: String,
            sdkPlatform: PlatformInfo,
            mobileToken: String,
            apiKey: String?,
        ): CrashHandler {
            return CrashHandler(
                transport = AttestationSessionFactory.createSession(
                    sessionId,
                    sdkPlatform,
                    mobileToken,
                    apiKey,
                ),
                internalStoragePath = internalStoragePath,
            )
        }
    }
}
