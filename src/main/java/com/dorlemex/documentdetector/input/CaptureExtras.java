/*
 * Abstract serializable base with no members; the detector always stores null for it.
 */
package com.dorlemex.documentdetector.input;

import java.io.Serializable;

public abstract class CaptureExtras implements Serializable {

}
