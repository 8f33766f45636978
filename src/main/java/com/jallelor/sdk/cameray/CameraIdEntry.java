/*
 * A Camera2 camera in the list: its string id, list position and facing are fixed when it is
 * built, and it always reports the CAMERA2 API, so it is opened by its id rather than by its
 * index.
 */
package com.jallelor.sdk.cameray;

/** A Camera2 camera, opened by its string id. */
final class CameraIdEntry implements CameraDevice {
    private final int index;
    private final CameraFacing lensFacing;
    private final String id;

    CameraIdEntry(int index, CameraFacing lensFacing, String id) {
        this.index = index;
        this.lensFacing = lensFacing;
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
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
        return Callback.CAMERA2;
    }
}
