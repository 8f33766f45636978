package com.dorlemex.documentdetector.input;

import java.io.Serializable;

/**
 * Analytics settings of a capture session; the defaults apply.
 */
public class AnalyticsConfig implements Serializable {
}
