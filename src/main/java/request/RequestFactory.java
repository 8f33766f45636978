package request;

import com.ixritro.facelivenessiproov.input.FaceLiveness;
import com.jallelor.sdk.sensor.AssuranceOptions;

/**
 * Builds what the face-capture engine is launched with from one FaceLiveness configuration.
 */
public final class RequestFactory {
    private final FaceLiveness config;

    public RequestFactory(FaceLiveness config) {
        this.config = config;
    }

    /**
     * The engine's own defaults: the settings to fill from config (drawing mode, locale) come with
     * the engine's AssuranceOptions.
     */
    public AssuranceOptions createOptions() {
        return new AssuranceOptions();
    }
}
