package com.dorlemex.documentdetector.input;

import java.io.Serializable;

/**
 * What the capture produces; {@link ImageCapture} is the photo form.
 */
public abstract class CaptureSettings implements Serializable {

    public abstract String getContentType();
}
