package com.jallelor.sdk.doubles;

import android.graphics.Bitmap;

import com.jallelor.sdk.bytes.SessionHolder;
import com.jallelor.sdk.cameray.FrameSink;
import com.jallelor.sdk.face.model.FaceFeature;

/** Checks the light and the face placement of each frame. */
public interface FrameAnalyzer {

    /** Told when a face frame starts the hold and when the hold is dropped. */
    interface Callback {
        void onStart();

        void onStop();
    }

    void setRunning(boolean running);

    /** The exposure data of the latest frame. */
    void onFrame(FrameSink exposure);

    SessionHolder analyze(Bitmap data, FaceFeature faceInfo);

    Bitmap getCurrentBitmap();

    void setZoom(float threshold);

    double getScale();

    String getStatusText();
}
