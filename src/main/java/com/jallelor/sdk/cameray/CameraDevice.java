package com.jallelor.sdk.cameray;

/** One camera of the device as listed by CameraFactory. */
public interface CameraDevice {
    /** The Camera2 id; for a Camera1 camera its index as text. */
    String getId();

    /** The position in the list; for a Camera1 camera also its hardware index. */
    int getIndex();

    CameraFacing getLensFacing();

    Callback getCameraSdk();
}
