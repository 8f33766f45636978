/*
 * Turns each camera bitmap and its optional face feature into a SessionHolder that carries an
 * AnalysisStatus and a MetricsSnapshot from a SignalProcessor, and relays start and stop events to
 * a listener. Every entry point packs its arguments into an Object array and calls dispatch, which
 * picks a static handler from the sum of its first two int keys and ignores the third. analyze
 * sends a frame straight to the core frame step unless the camera type is CAMERA1. For CAMERA1,
 * frames are gated by the active flag that setRunning sets and by elapsed-time checks in the
 * SignalProcessor. The two static counters are shared by all instances and are rewritten on most
 * paths.
 */
package com.jallelor.sdk.doubles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.jallelor.sdk.bytes.AnalysisStatus;
import com.jallelor.sdk.bytes.SessionHolder;
import com.jallelor.sdk.cameray.CameraSettings2;
import com.jallelor.sdk.cameray.FrameSink;
import com.jallelor.sdk.face.model.FaceFeature;

public class FaceAnalyzer implements FrameAnalyzer {

    // Shared control-flow counters; some of their parity states make the guarded paths throw.
    private static int flowCounter = 1;
    private static int flowOffset;

    /**
     * Holds the last face crop made by the core frame step and is set to null on a faceless frame;
     * getCurrentBitmap returns this field.
     */
    private Bitmap currentBitmap;

    /**
     * Only setRunningState writes this, and only when the camera type is CAMERA1. When it is
     * false, the CAMERA1 path processes no frame and only decides whether to fire onStop.
     */
    private boolean active = false;
    /**
     * Armed when an active face frame passes the controller's updateSampled check, and cleared
     * whenever onStop fires. While it is set, an inactive faceless frame calls onStop without
     * consulting the controller.
     */
    private boolean pendingReset = false;

    /**
     * Wall-clock millis of the last setRunning that took effect. Before any such call it is 0, so
     * the elapsed time in buildFrameResult equals the current epoch millis.
     */
    private long lastStartTime = 0L;

    /**
     * Owns all signal state; this class only feeds it crops, filters and settings and reads back
     * snapshots and flags.
     */
    private final SignalProcessor controller;
    /**
     * Compared only against CAMERA1, both to choose the frame path and to set nonLegacyCamera on
     * each snapshot.
     */
    private final com.jallelor.sdk.cameray.Callback cameraType;
    private final Callback listener;

    /**
     * Each analyzer builds its own SignalProcessor; bufferSource and settings go to it and are not
     * kept here.
     */
    public FaceAnalyzer(Context context, com.jallelor.sdk.cameray.Callback cameraType, BufferSource bufferSource, Callback listener, CameraSettings2 settings) {
        controller = new SignalProcessor(context, bufferSource, settings);
        this.cameraType = cameraType;
        this.listener = listener;
    }

    /**
     * Key sum 7 routes to setRunningState, so the call has an effect only for a CAMERA1 camera.
     */
    @Override
    public final void setRunning(boolean running) {
        dispatch(new Object[]{this, running}, -1755790825, 1755790832, System.identityHashCode(this));
    }

    /**
     * Key sum 8 routes to setCameraFrame, which passes the FrameSink to controller.setConfig; no
     * frame is analyzed here.
     */
    @Override
    public final void onFrame(FrameSink exposure) {
        dispatch(new Object[]{this, exposure}, -2112567394, 2112567402, System.identityHashCode(this));
    }

    /**
     * Sum 6 is handled inline in dispatch and forwards to controller.updateSampleLocked.
     */
    private boolean checkElapsed(long elapsed) {
        return (Boolean) dispatch(new Object[]{this, elapsed}, 784466843, -784466837, System.identityHashCode(this));
    }

    /**
     * Key sum 2 routes to readFrame and controller.updateSampled, whereas checkElapsed uses
     * controller.updateSampleLocked.
     */
    private boolean updateSampled(long elapsed) {
        return (Boolean) dispatch(new Object[]{this, elapsed}, -1633088362, 1633088364, System.identityHashCode(this));
    }

    /**
     * While active, the frame is always processed and its holder returned. onStart fires for
     * every faceless frame, but for a face frame only when the controller's updateSampled accepts
     * the elapsed time, which also arms pendingReset. While inactive nothing is processed and null
     * comes back.
     */
    private static Object buildFrameResult(Object[] objArr) {
        FaceAnalyzer faceAnalyzer = (FaceAnalyzer) objArr[0];
        Bitmap bitmap = (Bitmap) objArr[1];
        FaceFeature faceFeature = (FaceFeature) objArr[2];
        flowCounter = (flowOffset + 39) % 128;
        // Computed before the active check because both branches use it: one for the onStart gate,
        // the other for the onStop gate.
        long elapsed = System.currentTimeMillis() - faceAnalyzer.lastStartTime;
        if (faceAnalyzer.active) {
            int i8 = flowOffset + 13;
            flowCounter = i8 % 128;
            if (i8 % 2 == 0) {
                dispatch(new Object[]{faceAnalyzer, bitmap, faceFeature}, 715846432, -715846432, System.identityHashCode(faceAnalyzer));
                throw null;
            }
            // Key sum 0 falls to processFrameCore, so the controller has taken this frame's sample
            // before any listener callback runs.
            SessionHolder holder = (SessionHolder) dispatch(new Object[]{faceAnalyzer, bitmap, faceFeature}, 715846432, -715846432, System.identityHashCode(faceAnalyzer));
            if (faceFeature == null) {
                faceAnalyzer.listener.onStart();
                flowCounter = (flowOffset + 93) % 128;
            } else if (((Boolean) dispatch(new Object[]{faceAnalyzer, elapsed}, -1633088362, 1633088364, System.identityHashCode(faceAnalyzer))).booleanValue()) {
                flowOffset = (flowCounter + 47) % 128;
                faceAnalyzer.pendingReset = true;
                faceAnalyzer.listener.onStart();
                flowOffset = (flowCounter + 111) % 128;
            }
            int i14 = flowCounter + 95;
            flowOffset = i14 % 128;
            if (i14 % 2 != 0) {
                throw null;
            }
            return holder;
        }
        // Without a face the reset only happens when one is pending or the elapsed time allows it.
        boolean clear = true;
        if (faceFeature == null) {
            int i8 = flowOffset + 71;
            flowCounter = i8 % 128;
            if (i8 % 2 == 0) {
                int i9 = 86 / 0;
            }
            if (!faceAnalyzer.pendingReset) {
                // Key sum 6 calls controller.updateSampleLocked, and its answer alone decides
                // whether a faceless inactive frame triggers onStop.
                clear = ((Boolean) dispatch(new Object[]{faceAnalyzer, elapsed}, 784466843, -784466837, System.identityHashCode(faceAnalyzer))).booleanValue();
            }
        }
        // With a face present, clear stays true, so every inactive face frame calls onStop and
        // drops any pending reset.
        if (clear) {
            faceAnalyzer.pendingReset = false;
            faceAnalyzer.listener.onStop();
            flowCounter = (flowOffset + 99) % 128;
        }
        int i11 = flowOffset + 119;
        flowCounter = i11 % 128;
        if (i11 % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Handles key sum 2 and returns the Boolean from controller.updateSampled for the given
     * elapsed millis.
     */
    private static Object readFrame(Object[] objArr) {
        FaceAnalyzer faceAnalyzer = (FaceAnalyzer) objArr[0];
        long longValue = ((Number) objArr[1]).longValue();
        int i1 = flowOffset + 17;
        flowCounter = i1 % 128;
        if (i1 % 2 == 0) {
            faceAnalyzer.controller.updateSampled(longValue);
            throw null;
        }
        return faceAnalyzer.controller.updateSampled(longValue);
    }

    /**
     * Handles key sum 1. setRunningState calls it when running turns on, so the controller
     * captures color at each start.
     */
    private static Object reset(Object[] objArr) {
        FaceAnalyzer faceAnalyzer = (FaceAnalyzer) objArr[0];
        int i = flowOffset + 109;
        flowCounter = i % 128;
        boolean trap = i % 2 == 0;
        faceAnalyzer.controller.captureColor();
        if (trap) {
            int i2 = 72 / 0;
        }
        return null;
    }

    /**
     * Handles every unmatched key sum, including 0. It feeds the controller a face crop, a filter
     * value and a histogram, or nulls when there is no face. It then takes a snapshot, stamps it,
     * and picks a status.
     */
    private static Object processFrameCore(Object[] objArr) {
        FaceAnalyzer faceAnalyzer = (FaceAnalyzer) objArr[0];
        Bitmap bitmap = (Bitmap) objArr[1];
        FaceFeature faceFeature = (FaceFeature) objArr[2];
        int i = flowCounter;
        flowOffset = (i + 111) % 128;
        // Without a face, filter, color and stored crop are all cleared, so neither the controller
        // nor getCurrentBitmap keeps data from an earlier face.
        if (faceFeature == null) {
            flowOffset = (i + 59) % 128;
            faceAnalyzer.controller.pushHighFilter(null);
            faceAnalyzer.controller.setColor(null);
            faceAnalyzer.currentBitmap = null;
            flowCounter = (flowOffset + 73) % 128;
        } else {
            // The face feature's key-sum-0 handler returns the RectF whose edges define the crop
            // below.
            RectF rect = (RectF) FaceFeature.dispatch(new Object[]{faceFeature}, 1583073776, -1583073776, System.identityHashCode(faceFeature));
            float right = rect.right;
            float left = rect.left;
            // This trims 30% of the width and 20% of the height from each side; the int casts
            // truncate fractional margins. For a rect with left 100, top 50, 200 wide and 250
            // high: marginX 60, marginY 50, crop at (160, 100), 80 by 150.
            int marginX = (int) ((right - left) * 0.6 / 2.0);
            float bottom = rect.bottom;
            float top = rect.top;
            int marginY = (int) ((bottom - top) * 0.4 / 2.0);
            int cropX = (int) left + marginX;
            int cropY = (int) top + marginY;
            int cropWidth = (int) (rect.right - rect.left) - marginX * 2;
            int cropHeight = (int) (rect.bottom - rect.top) - marginY * 2;
            // The same cropped bitmap is stored in currentBitmap and used for the histogram, so
            // getCurrentBitmap returns exactly the pixels the color came from.
            Bitmap cropped = faceAnalyzer.currentBitmap = (Bitmap) ImageUtils.dispatch(new Object[]{bitmap, cropX, cropY, cropWidth, cropHeight}, -807064297, 807064297, cropX);
            ColorHistogram colorHistogram = new ColorHistogram(cropped);
            // The filter value is the Double returned by the face feature's key-sum-1 handler.
            faceAnalyzer.controller.pushHighFilter(((Double) FaceFeature.dispatch(new Object[]{faceFeature}, 2019515742, -2019515741, System.identityHashCode(faceFeature))).doubleValue());
            faceAnalyzer.controller.setColor(colorHistogram);
            flowOffset = (flowCounter + 29) % 128;
        }
        // The snapshot flag is the key-sum-10 result, which is true only for a CAMERA1 camera.
        MetricsSnapshot takeSnapshot = faceAnalyzer.controller.takeSnapshot(((Boolean) dispatch(new Object[]{faceAnalyzer}, -1631776158, 1631776168, System.identityHashCode(faceAnalyzer))).booleanValue());
        // Stamps nonLegacyCamera on the snapshot before it is wrapped in the holder.
        faceAnalyzer.publishResult(takeSnapshot);
        // The checks are ordered: NO_FACE first, then TOO_BRIGHT, TOO_FAR and TOO_CLOSE, with
        // READY when none applies. For example, a face frame with both the bright and far flags
        // active reports TOO_BRIGHT.
        AnalysisStatus status = AnalysisStatus.READY;
        if (faceFeature == null) {
            int i4 = flowCounter + 123;
            flowOffset = i4 % 128;
            status = AnalysisStatus.NO_FACE;
            if (i4 % 2 != 0) {
                int i5 = 8 / 0;
            }
            flowOffset = (flowCounter + 77) % 128;
        } else if (faceAnalyzer.controller.isTbActive()) {
            int i7 = flowCounter + 45;
            flowOffset = i7 % 128;
            status = AnalysisStatus.TOO_BRIGHT;
            if (i7 % 2 != 0) {
                int i8 = 18 / 0;
            }
        } else if (faceAnalyzer.controller.isTfActive()) {
            flowCounter = (flowOffset + 99) % 128;
            status = AnalysisStatus.TOO_FAR;
            flowOffset = (flowCounter + 23) % 128;
        } else if (faceAnalyzer.controller.isTcActive()) {
            flowOffset = (flowCounter + 125) % 128;
            status = AnalysisStatus.TOO_CLOSE;
            flowOffset = (flowCounter + 7) % 128;
        }
        SessionHolder sessionHolder = new SessionHolder(status, takeSnapshot);
        flowOffset = (flowCounter + 91) % 128;
        return sessionHolder;
    }

    /**
     * Handles key sum 9 for analyze. A camera other than CAMERA1 goes straight to
     * processFrameCore. CAMERA1 goes to buildFrameResult, which returns null while inactive.
     */
    private static Object analyzeLegacy(Object[] objArr) {
        FaceAnalyzer faceAnalyzer = (FaceAnalyzer) objArr[0];
        Bitmap bitmap = (Bitmap) objArr[1];
        FaceFeature faceFeature = (FaceFeature) objArr[2];
        flowOffset = (flowCounter + 87) % 128;
        if (!((Boolean) dispatch(new Object[]{faceAnalyzer}, -1631776158, 1631776168, System.identityHashCode(faceAnalyzer))).booleanValue()) {
            SessionHolder holder = (SessionHolder) dispatch(new Object[]{faceAnalyzer, bitmap, faceFeature}, 715846432, -715846432, System.identityHashCode(faceAnalyzer));
            flowCounter = (flowOffset + 113) % 128;
            return holder;
        }
        flowCounter = (flowOffset + 9) % 128;
        SessionHolder holder = (SessionHolder) dispatch(new Object[]{faceAnalyzer, bitmap, faceFeature}, 498696371, -498696368, System.identityHashCode(faceAnalyzer));
        int i8 = flowCounter + 107;
        flowOffset = i8 % 128;
        if (i8 % 2 != 0) {
            throw null;
        }
        return holder;
    }

    /**
     * Handles key sum 8 and only forwards the FrameSink to controller.setConfig.
     */
    private static Object setCameraFrame(Object[] objArr) {
        FaceAnalyzer faceAnalyzer = (FaceAnalyzer) objArr[0];
        FrameSink exifData = (FrameSink) objArr[1];
        int i1 = flowOffset + 67;
        flowCounter = i1 % 128;
        boolean trap = i1 % 2 == 0;
        faceAnalyzer.controller.setConfig(exifData);
        if (trap) {
            throw null;
        }
        return null;
    }

    /**
     * Handles key sum 7. For a camera other than CAMERA1 it changes nothing.
     */
    private static Object setRunningState(Object[] objArr) {
        FaceAnalyzer faceAnalyzer = (FaceAnalyzer) objArr[0];
        boolean booleanValue = (Boolean) objArr[1];
        flowCounter = (flowOffset + 15) % 128;
        if (((Boolean) dispatch(new Object[]{faceAnalyzer}, -1631776158, 1631776168, System.identityHashCode(faceAnalyzer))).booleanValue()) {
            flowOffset = (flowCounter + 21) % 128;
            faceAnalyzer.active = booleanValue;
            // Reset both when turning on and when turning off, so elapsed time in buildFrameResult
            // always counts from the last effective toggle.
            faceAnalyzer.lastStartTime = System.currentTimeMillis();
            if (booleanValue) {
                int i8 = flowCounter + 27;
                flowOffset = i8 % 128;
                if (i8 % 2 != 0) {
                    // Key sum 1 runs reset, so the controller captures color only when running is
                    // turned on.
                    dispatch(new Object[]{faceAnalyzer}, -1571007101, 1571007102, System.identityHashCode(faceAnalyzer));
                    throw null;
                }
                dispatch(new Object[]{faceAnalyzer}, -1571007101, 1571007102, System.identityHashCode(faceAnalyzer));
                flowCounter = (flowOffset + 95) % 128;
            }
        }
        int i7 = flowCounter + 5;
        flowOffset = i7 % 128;
        if (i7 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Handles key sum 4 and returns the String from the SignalProcessor's key-sum-9 handler.
     */
    private static Object getStatusMessage(Object[] objArr) {
        FaceAnalyzer faceAnalyzer = (FaceAnalyzer) objArr[0];
        int i = flowCounter + 45;
        flowOffset = i % 128;
        boolean trap = i % 2 != 0;
        SignalProcessor signalProcessor = faceAnalyzer.controller;
        if (trap) {
            SignalProcessor.dispatch(new Object[]{signalProcessor}, 975485971, -975485962, System.identityHashCode(signalProcessor));
            throw null;
        }
        return (String) SignalProcessor.dispatch(new Object[]{signalProcessor}, 975485971, -975485962, System.identityHashCode(signalProcessor));
    }

    /**
     * Handles key sum 5 and returns controller.getScale() boxed as a Double, which the public
     * getScale unboxes.
     */
    private static Object computeBrightness(Object[] objArr) {
        FaceAnalyzer faceAnalyzer = (FaceAnalyzer) objArr[0];
        int i3 = flowCounter + 93;
        flowOffset = i3 % 128;
        double scale = faceAnalyzer.controller.getScale();
        if (i3 % 2 != 0) {
            int i5 = 85 / 0;
        }
        int i8 = flowOffset + 9;
        flowCounter = i8 % 128;
        if (i8 % 2 == 0) {
            throw null;
        }
        return scale;
    }

    /**
     * Handles key sum 12, passing the value to controller.setOffset as a float.
     */
    private static Object setThreshold(Object[] objArr) {
        FaceAnalyzer faceAnalyzer = (FaceAnalyzer) objArr[0];
        float floatValue = ((Number) objArr[1]).floatValue();
        flowOffset = (flowCounter + 49) % 128;
        faceAnalyzer.controller.setOffset(floatValue);
        int i3 = flowCounter + 41;
        flowOffset = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Handles key sum 11 and returns the stored crop, which may be null if no face frame has been
     * processed or the last frame had no face.
     */
    private static Object getBitmap(Object[] objArr) {
        FaceAnalyzer faceAnalyzer = (FaceAnalyzer) objArr[0];
        int i1 = flowOffset + 105;
        flowCounter = i1 % 128;
        Bitmap bitmap = faceAnalyzer.currentBitmap;
        if (i1 % 2 == 0) {
            throw null;
        }
        return bitmap;
    }

    /**
     * Handles key sum 10 and returns TRUE only when the camera type is CAMERA1. It decides the
     * analyze path, whether setRunning takes effect, and the snapshot flag.
     */
    private static Object isCameraReady(Object[] objArr) {
        FaceAnalyzer faceAnalyzer = (FaceAnalyzer) objArr[0];
        flowOffset = (flowCounter + 33) % 128;
        if (faceAnalyzer.cameraType != com.jallelor.sdk.cameray.Callback.CAMERA1) {
            flowCounter = (flowOffset + 25) % 128;
            return Boolean.FALSE;
        }
        int i7 = (flowCounter + 55) % 128;
        flowOffset = i7;
        int i9 = i7 + 117;
        flowCounter = i9 % 128;
        if (i9 % 2 == 0) {
            throw null;
        }
        return Boolean.TRUE;
    }

    /**
     * Key sum 0 falls to the default case, so this runs processFrameCore directly, with no active
     * gating.
     */
    private SessionHolder processFrame(Bitmap bitmap, FaceFeature faceFeature) {
        return (SessionHolder) dispatch(new Object[]{this, bitmap, faceFeature}, 715846432, -715846432, System.identityHashCode(this));
    }

    /**
     * Key sum 3 runs buildFrameResult, the CAMERA1 path that applies the active flag and fires
     * listener events.
     */
    private SessionHolder evaluateFrame(Bitmap bitmap, FaceFeature faceFeature) {
        return (SessionHolder) dispatch(new Object[]{this, bitmap, faceFeature}, 498696371, -498696368, System.identityHashCode(this));
    }

    /**
     * Public and static, so other classes can reach these handlers with a matching key pair. The
     * third argument never affects routing.
     */
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        Object o;
        // The handler is chosen by the sum of the first two keys.
        switch (i + i2) {
            case 1:
                o = reset(objArr);
                break;
            case 2:
                o = readFrame(objArr);
                break;
            case 3:
                o = buildFrameResult(objArr);
                break;
            case 4:
                o = getStatusMessage(objArr);
                break;
            case 5:
                o = computeBrightness(objArr);
                break;
            case 6: {
                FaceAnalyzer faceAnalyzer = (FaceAnalyzer) objArr[0];
                long longValue = ((Number) objArr[1]).longValue();
                flowCounter = (flowOffset + 105) % 128;
                boolean elapsed = faceAnalyzer.controller.updateSampleLocked(longValue);
                flowOffset = (flowCounter + 87) % 128;
                o = elapsed;
                break;
            }
            case 7:
                o = setRunningState(objArr);
                break;
            case 8:
                o = setCameraFrame(objArr);
                break;
            case 9:
                o = analyzeLegacy(objArr);
                break;
            case 10:
                o = isCameraReady(objArr);
                break;
            case 11:
                o = getBitmap(objArr);
                break;
            case 12:
                o = setThreshold(objArr);
                break;
            // Sum 0, for example 715846432 plus -715846432, lands here, as does any sum outside 1
            // to 12.
            default:
                o = processFrameCore(objArr);
                break;
        }
        return o;
    }

    /**
     * Key sum 1 runs the static reset handler, which calls controller.captureColor.
     */
    private void reset() {
        dispatch(new Object[]{this}, -1571007101, 1571007102, System.identityHashCode(this));
    }

    /**
     * Key sum 10 returns the CAMERA1 check and does not read the active field.
     */
    private boolean isRunning() {
        return (Boolean) dispatch(new Object[]{this}, -1631776158, 1631776168, System.identityHashCode(this));
    }

    /**
     * Synchronized on this instance. nonLegacyCamera becomes false for a CAMERA1 camera and true
     * for any other type.
     */
    private synchronized void publishResult(MetricsSnapshot metricsSnapshot) {
        boolean z = true;
        flowCounter = (flowOffset + 21) % 128;
        if (cameraType != com.jallelor.sdk.cameray.Callback.CAMERA1) {
            flowCounter = (flowOffset + 39) % 128;
        } else {
            flowOffset = (flowCounter + 97) % 128;
            z = false;
        }
        metricsSnapshot.nonLegacyCamera = z;
        int i5 = flowOffset + 125;
        flowCounter = i5 % 128;
        if (i5 % 2 != 0) {
            return;
        }
        throw null;
    }

    /**
     * Key sum 9 routes to analyzeLegacy. The result is null for an inactive CAMERA1 analyzer and a
     * SessionHolder otherwise.
     */
    @Override
    public final SessionHolder analyze(Bitmap data, FaceFeature faceInfo) {
        return (SessionHolder) dispatch(new Object[]{this, data, faceInfo}, -981562929, 981562938, System.identityHashCode(this));
    }

    /**
     * Key sum 11 returns the last stored face crop.
     */
    @Override
    public final Bitmap getCurrentBitmap() {
        return (Bitmap) dispatch(new Object[]{this}, -1391687679, 1391687690, System.identityHashCode(this));
    }

    /**
     * Key sum 12 forwards the value to controller.setOffset.
     */
    @Override
    public final void setZoom(float threshold) {
        // Sum 12 routes to setThreshold, so the zoom value is passed on as the controller's offset.
        dispatch(new Object[]{this, threshold}, 375446550, -375446538, System.identityHashCode(this));
    }

    /**
     * Key sum 5 returns the controller's scale.
     */
    @Override
    public final double getScale() {
        return ((Double) dispatch(new Object[]{this}, -1501946300, 1501946305, System.identityHashCode(this))).doubleValue();
    }

    /**
     * Key sum 4 returns the SignalProcessor's status String.
     */
    @Override
    public final String getStatusText() {
        return (String) dispatch(new Object[]{this}, -105543232, 105543236, System.identityHashCode(this));
    }
}
