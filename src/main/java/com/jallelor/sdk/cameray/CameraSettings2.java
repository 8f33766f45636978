package com.jallelor.sdk.cameray;

/** A camera reading the face analysis rules read as their camera value; null when unknown. */
public interface CameraSettings2 {
    Number getValue();
}
