package com.dorlemex.documentdetector.input;

import java.io.Serializable;

/**
 * A host-defined step of the capture flow.
 */
public class CustomStep implements Serializable {
}
