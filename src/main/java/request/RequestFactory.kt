package request

import com.ixritro.facelivenessiproov.input.FaceLiveness
import com.jallelor.sdk.sensor.AssuranceOptions

/**
 * Builds what the face-capture engine is launched with from one FaceLiveness configuration: its
 * certificates become the pins of the engine's connection to its server.
 */
class RequestFactory(private val config: FaceLiveness) {

    fun createOptions(): AssuranceOptions = AssuranceOptions(
        AssuranceOptions.ConnectionOptions(
            certificatePins = config.allowedOrigins.map { AssuranceOptions.Param(it) }
        )
    )
}
