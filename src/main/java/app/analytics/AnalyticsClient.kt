package app.analytics

import app.attestation.AttestationSessionFactory
import app.tracker.AttestationReporter
import caf.enums.CafEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.properties.CafAPIResponseProperties
import model.properties.CafDefaultProperties
import model.properties.CafPropertiesBase
import platform.PlatformInfo

/**
 * The constructor is private, so instances come only from getOrCreate.
 */
class AnalyticsClient private constructor(private val tracker: AttestationReporter){
    companion object {

        // Singleton instance of AnalyticsClient
        private var instance: AnalyticsClient? = null

        /**
         * Gets the existing instance of AnalyticsClient or creates a new one if it doesn't exist.
         *
         * @param sessionId Unique identifier for the current session.
         * @param platform Platform the session runs on.
         * @param mobileToken Token for authentication.
         * @param baseUrl Optional value passed on to the session factory.
         * @return The singleton instance of AnalyticsClient.
         */
        fun getOrCreate(
            sessionId: String,
            platform: PlatformInfo,
            mobileToken: String,
            baseUrl: String?
        ): AnalyticsClient {
            // The arguments are used only on the first call. Later calls return the existing
            // instance and ignore what is passed.
            if (instance == null) {

                // If instance doesn't exist, create a new one using the AttestationSessionFactory
                instance = AnalyticsClient(
                    AttestationSessionFactory.createSession(
                        sessionId,
                        platform,
                        mobileToken,
                        baseUrl
                    )
                )
            }
            return instance!!
        }

        /**
         * Tracks an API response event on an IO dispatcher.
         *
         * @param apiEndpoint Endpoint that was called.
         * @param responseCode Status code of the response.
         * @param responseTime Time the response took.
         * @param responseData Data of the response.
         */
        @JvmStatic
        @Synchronized
        fun logApiResponse(
            apiEndpoint: String, responseCode: String, responseTime: String, responseData: String
        ) {
            // @Synchronized covers only the launch. The coroutine reads instance later, on an IO
            // thread.
            CoroutineScope(Dispatchers.IO).launch {
                // Events logged before getOrCreate are dropped, because instance is still null and
                // the call is skipped.
                instance?.trackEventAsync(
                    CafEvent.API_RESPONSE, CafAPIResponseProperties(
                        apiEndpoint, responseCode, responseTime, responseData
                    )
                )
            }
        }

        /**
         * Tracks an event with default properties on an IO dispatcher.
         *
         * @param event The event to be tracked.
         */
        @JvmStatic
        @Synchronized
        fun logEvent(event: CafEvent) {
            CoroutineScope(Dispatchers.IO).launch {
                instance?.trackEventAsync(event , CafDefaultProperties())
            }
        }

        /**
         * Tracks an event with the given properties on an IO dispatcher.
         *
         * @param event The event to be tracked.
         * @param properties Properties sent with the event.
         */
        @JvmStatic
        @Synchronized
        fun logEventWithProperties(event: CafEvent, properties: CafPropertiesBase) {
            CoroutineScope(Dispatchers.IO).launch {
                instance?.trackEventAsync(event, properties)
            }
        }
    }


    /**
     * Starts a further detached coroutine, so report runs after the log method has returned, and
     * its exceptions never reach that caller.
     */
    private fun trackEventAsync(
        event: CafEvent, properties: CafPropertiesBase
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            tracker.submitEvent(event,properties)
        }
    }

}
