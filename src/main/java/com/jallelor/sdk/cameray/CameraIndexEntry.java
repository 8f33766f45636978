/*
 * A Camera1 camera in the list, reporting the CAMERA1 API; it keeps no id of its own.
 */
package com.jallelor.sdk.cameray;

/** A Camera1 camera, opened by its hardware index. */
final class CameraIndexEntry implements CameraDevice {
    private final int index;
    private final CameraFacing lensFacing;

    CameraIndexEntry(int index, CameraFacing lensFacing) {
        this.index = index;
        this.lensFacing = lensFacing;
    }

    @Override
    public String getId() {
        // The id is built from the index on each call, so index 2 gives "2".
        return String.valueOf(index);
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public CameraFacing getLensFacing() {
        return lensFacing;
    }

    @Override
    public Callback getCameraSdk() {
        return Callback.CAMERA1;
    }
}
