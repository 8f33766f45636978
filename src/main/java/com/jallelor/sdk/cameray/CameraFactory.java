/*
 * Lists the device's cameras and builds camera sessions, using either the Camera2 CameraManager or
 * the older Camera API. Each public method packs its arguments into an Object array and passes it
 * with three ints to dispatch, which turns the ints into a selector and runs one private handler;
 * each handler reads its inputs by array position and returns Object, which the caller casts.
 * Handlers build CameraSpecs lists of CameraDevice entries, map a device's Camera2 hardware level
 * to a CameraHardwareLevel, or wrap a device in a Camera1 or Camera2 controller. Camera access
 * failures come back as an undeclared CameraError. The static counters rotationIndex and
 * rotationSlot are shared by all instances and rewritten on nearly every step.
 */
package com.jallelor.sdk.cameray;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.util.ArrayList;
import java.util.List;

public class CameraFactory implements CameraSettings {

    // State counters mixed on every call; their parity gates some branches.
    private static int rotationIndex = 1;
    /**
     * Starts at the int default of 0; both counters are reduced with Java's %, which keeps the
     * sign of the dividend, so they stay within -127 to 127.
     */
    private static int rotationSlot;

    @Override
    public final CameraController createSession(Context context, CameraDevice cameraDevice, CameraController.Callback callback, CameraPreviewCallback cameraPreviewCallback, CameraSettings2 cameraSettings2) {
        return (CameraController) dispatch(new Object[]{this, context, cameraDevice, callback, cameraPreviewCallback, cameraSettings2}, 299838981, -299838976, System.identityHashCode(this));
    }

    @Override
    public final CameraSpecs getCameraSet(Context context, Callback api) {
        return (CameraSpecs) dispatch(new Object[]{this, context, api}, 1278125764, -1278125760, System.identityHashCode(this));
    }

    private static CameraFacing lensFacingFor(int lensFacing) {
        // Same dispatch call that listCamera2Ids makes inline for each camera's LENS_FACING value,
        // which is also passed as the third int.
        return (CameraFacing) dispatch(new Object[]{lensFacing}, -1719822054, 1719822055, lensFacing);
    }

    private static CameraSpecs buildLegacyCameraSet() {
        // Same dispatch call as the CAMERA1 case in createCameraSetByApi; the third int is the
        // current time truncated to int.
        return (CameraSpecs) dispatch(new Object[0], 1076653866, -1076653866, (int) System.currentTimeMillis());
    }

    /**
     * Builds the Camera2 camera set, asks CameraSpecs.dispatch for one CameraDevice and looks up
     * that device's INFO_SUPPORTED_HARDWARE_LEVEL. Returns null when no device comes back, one of
     * five Camera2 levels for values 0 to 4, and CAMERA1 when the camera service is missing or the
     * level is null or unknown.
     */
    private static Object resolveHardwareLevel(Object[] args) {
        Context context = (Context) args[1];
        int n = rotationIndex;
        int n2 = (n & ~0x3F | ~n & 0x3F) + ((n & 0x3F) << 1);
        // Worked example: the expression equals n + 63, because (n ^ 63) + 2 * (n & 63) is a sum;
        // from the initial rotationIndex of 1 this gives 64.
        rotationSlot = n2 % 128;
        CameraSpecs cameraSpecs = (CameraSpecs) dispatch(new Object[]{context}, 1277392195, -1277392193, (int) System.currentTimeMillis());
        CameraDevice cameraDevice = (CameraDevice) CameraSpecs.dispatch(new Object[]{cameraSpecs}, 495464458, -495464455, System.identityHashCode(cameraSpecs));
        // A null device yields null, and getCameraMode passes that null on to its caller.
        if (cameraDevice == null) {
            int n3 = rotationSlot;
            int n4 = n3 ^ 0x41;
            int n5 = (n3 & 0x41 | n4) << 1;
            int n6 = -n4;
            rotationIndex = (((n5 | n6) << 1) - (n6 ^ n5)) % 128;
            rotationIndex = (((n3 ^ 0x2D | n3 & 0x2D) << 1) - (~n3 & 0x2D | n3 & ~0x2D)) % 128;
            return null;
        }
        // "camera" is the value of Context.CAMERA_SERVICE; when the service is null, control skips
        // to the CAMERA1 result at the end.
        CameraManager cameraManager = (CameraManager) context.getSystemService("camera");
        if (cameraManager != null) {
            int n3 = rotationSlot;
            int n4 = n3 & 0x69;
            int n5 = n3 ^ 0x69 | n4;
            rotationIndex = (((n4 | n5) << 1) - (n5 ^ n4)) % 128;
            Integer level;
            try {
                // getCameraCharacteristics can throw CameraAccessException for an unknown or
                // disconnected id; that and any RuntimeException are turned into CameraError
                // below.
                level = (Integer) cameraManager.getCameraCharacteristics(cameraDevice.getId()).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (level != null) {
                    int n6 = rotationSlot;
                    int n7 = n6 & 0x4D;
                    int n8 = n7 - ~(n6 ^ 0x4D | n7) - 1;
                    rotationIndex = n8 % 128;
                    if (n8 % 2 == 0) {
                        int unused = 71 / 0;
                    }
                }
            } catch (CameraAccessException | RuntimeException e) {
                e.printStackTrace();
                // sneakyThrow never returns; writing throw in front of it lets the compiler treat
                // this path as ending here.
                throw sneakyThrow(new CameraError(CameraError.ErrorCode.CAMERA_ERROR, e.getLocalizedMessage()));
            }
            if (level != null) {
                // Values of INFO_SUPPORTED_HARDWARE_LEVEL: 0 limited, 1 full, 2 legacy, 3 level 3, 4 external
                switch (level) {
                    case 0: {
                        CameraHardwareLevel cameraHardwareLevel = CameraHardwareLevel.CAMERA2_LIMITED;
                        int n9 = rotationIndex;
                        rotationSlot = (((n9 | 0x3A) << 1) - (n9 ^ 0x3A) - 1) % 128;
                        return cameraHardwareLevel;
                    }
                    case 1: {
                        CameraHardwareLevel cameraHardwareLevel = CameraHardwareLevel.CAMERA2_FULL;
                        int n9 = rotationIndex;
                        int n10 = (n9 & 0x46) + (n9 | 0x46);
                        int n11 = ~n10 + ((n10 & ~0) << 1);
                        rotationSlot = n11 % 128;
                        if (n11 % 2 != 0) {
                            int unused = 11 / 0;
                        }
                        return cameraHardwareLevel;
                    }
                    case 2: {
                        CameraHardwareLevel cameraHardwareLevel = CameraHardwareLevel.CAMERA2_LEGACY;
                        int n9 = rotationIndex;
                        rotationSlot = (((n9 ^ 0x19 | n9 & 0x19) << 1) - (~n9 & 0x19 | n9 & ~0x19)) % 128;
                        return cameraHardwareLevel;
                    }
                    case 3: {
                        CameraHardwareLevel cameraHardwareLevel = CameraHardwareLevel.CAMERA2_LEVEL3;
                        int n9 = rotationIndex;
                        int n10 = n9 & 0x59;
                        int n11 = n10 + (n9 ^ 0x59 | n10);
                        rotationSlot = n11 % 128;
                        if (n11 % 2 != 0) {
                            int unused = 52 / 0;
                        }
                        return cameraHardwareLevel;
                    }
                    case 4: {
                        CameraHardwareLevel cameraHardwareLevel = CameraHardwareLevel.CAMERA2_EXTERNAL;
                        int n9 = rotationSlot;
                        int n10 = n9 & 0x69;
                        int n11 = ((n9 | 0x69) & ~n10) + (n10 << 1);
                        rotationIndex = n11 % 128;
                        if (n11 % 2 == 0) {
                            throw null;
                        }
                        return cameraHardwareLevel;
                    }
                    default:
                        break;
                }
            }
            // Reached when the level is null or outside 0 to 4, after which the method falls
            // through to CAMERA1.
            int n9 = rotationIndex;
            int n10 = n9 | 0x5D;
            int n11 = (n10 << 1) - ~-(~(n9 & 0x5D) & n10) - 1;
            rotationSlot = n11 % 128;
        }
        CameraHardwareLevel cameraHardwareLevel = CameraHardwareLevel.CAMERA1;
        int n12 = rotationIndex;
        int n13 = (n12 & 0x17) - ~(n12 | 0x17) - 1;
        rotationSlot = n13 % 128;
        if (n13 % 2 != 0) {
            int unused = 40 / 0;
        }
        return cameraHardwareLevel;
    }

    /**
     * Walks getCameraIdList and reads each camera's LENS_FACING. Cameras with a null facing are
     * skipped. Each entry's position is cameras.size() at insertion, so positions stay dense: for
     * ids "0", "1", "2" with "1" lacking a facing, the entries get positions 0 and 1 for "0" and
     * "2".
     */
    private static Object listCamera2Ids(Object[] args) {
        Context context = (Context) args[0];
        List<CameraDevice> cameras = new ArrayList<>();
        try {
            CameraManager cameraManager = (CameraManager) context.getSystemService("camera");
            if (cameraManager != null) {
                int n = rotationIndex;
                int n2 = n & 0x7B;
                rotationSlot = (n2 + (n ^ 0x7B | n2)) % 128;
                String[] cameraIds = cameraManager.getCameraIdList();
                int length = cameraIds.length;
                int n3 = rotationIndex;
                int n4 = n3 & 0x5B;
                int n5 = (n3 | 0x5B) & ~n4;
                int n6 = n4 << 1;
                rotationSlot = ((n5 & n6) + (n5 | n6)) % 128;
                int index = 0;
                while (index < length) {
                    int n7 = rotationIndex;
                    int n8 = n7 & 0x19;
                    rotationSlot = (n8 + (n7 ^ 0x19 | n8)) % 128;
                    String cameraId = cameraIds[index];
                    Integer lensFacing = (Integer) cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.LENS_FACING);
                    if (lensFacing != null) {
                        int facingValue = lensFacing;
                        CameraFacing cameraFacing = (CameraFacing) dispatch(new Object[]{facingValue}, -1719822054, 1719822055, facingValue);
                        // The entry keeps the string id because Camera2Controller opens cameras by
                        // id, not by index.
                        cameras.add(new CameraIdEntry(cameras.size(), cameraFacing, cameraId));
                        int n9 = rotationIndex;
                        int n10 = n9 ^ 0x35;
                        int n11 = (n9 & 0x35 | n10) << 1;
                        int n12 = -n10;
                        rotationSlot = ((n11 & n12) + (n11 | n12)) % 128;
                    }
                    // advances index by one
                    int n13 = index & ~0x5D;
                    // Trace from index 0: n13 is 0, n14 is -94, n15 is -94 and n16 is 2, so the
                    // next line gives -2 - (-4) - 1 = 1.
                    int n14 = index ^ 0xFFFFFFA2 | n13;
                    int n15 = ((n13 | n14) << 1) - (n14 ^ n13);
                    int n16 = n15 & 0x5F;
                    index = ((n15 ^ 0x5F | n16) << 1) - ~-(~n16 & (n15 | 0x5F)) - 1;
                    int n17 = rotationSlot;
                    int n18 = (n17 ^ 9) - ~((n17 & 9) << 1) - 1;
                    rotationIndex = n18 % 128;
                }
            }
            // With no camera service, this still returns a CAMERA2-tagged set, with an empty list.
            CameraSpecs cameraSpecs = new CameraSpecs(Callback.CAMERA2, cameras);
            int n19 = rotationSlot;
            int n20 = (n19 | 0x71) << 1;
            int n21 = -(n19 ^ 0x71);
            rotationIndex = (((n20 | n21) << 1) - (n21 ^ n20)) % 128;
            return cameraSpecs;
        } catch (CameraAccessException | RuntimeException e) {
            e.printStackTrace();
            throw sneakyThrow(new CameraError(CameraError.ErrorCode.CAMERA_ERROR, e.getLocalizedMessage()));
        }
    }

    /**
     * Chooses how to list cameras from the Callback at index 2: CAMERA1 takes the legacy listing,
     * and CAMERA2 takes the same call as buildCameraSet. A null callback or any other value
     * returns null.
     */
    private static Object createCameraSetByApi(Object[] args) {
        Context context = (Context) args[1];
        Callback callback = (Callback) args[2];
        // Adds 9 to rotationIndex; from 1 this gives 10.
        int n = rotationIndex + 11 - 1 - 0 - 1;
        rotationSlot = n % 128;
        if (n % 2 != 0) {
            int unused = 6 / 0;
        }
        if (callback != null) {
            switch (callback) {
                case CAMERA1: {
                    CameraSpecs cameraSpecs = (CameraSpecs) dispatch(new Object[0], 1076653866, -1076653866, (int) System.currentTimeMillis());
                    int n2 = rotationIndex;
                    int n3 = (n2 & 1) + (n2 | 1);
                    rotationSlot = n3 % 128;
                    if (n3 % 2 != 0) {
                        throw null;
                    }
                    return cameraSpecs;
                }
                case CAMERA2: {
                    CameraSpecs cameraSpecs = (CameraSpecs) dispatch(new Object[]{context}, 1277392195, -1277392193, (int) System.currentTimeMillis());
                    int n2 = rotationIndex;
                    int n3 = ((n2 ^ 0x6F | n2 & 0x6F) << 1) - (~n2 & 0x6F | n2 & ~0x6F);
                    rotationSlot = n3 % 128;
                    return cameraSpecs;
                }
                default:
                    break;
            }
        }
        int n4 = rotationSlot;
        int n5 = (n4 & 8) + (n4 | 8) - 1;
        rotationIndex = n5 % 128;
        if (n5 % 2 == 0) {
            int unused = 63 / 0;
        }
        return null;
    }

    private static Object facingForIndex(Object[] args) {
        // Accepts any boxed Number, since callers pass an Integer facing value.
        int n = ((Number) args[0]).intValue();
        int n2 = rotationIndex;
        int n3 = (n2 ^ 0x37 | n2 & 0x37) << 1;
        int n4 = -(~n2 & 0x37 | n2 & ~0x37);
        int n5 = ((n3 | n4) << 1) - (n4 ^ n3);
        rotationSlot = n5 % 128;
        if (n5 % 2 != 0) {
            throw null;
        }
        // LENS_FACING: 0 front, 2 external, otherwise back
        if (n != 0) {
            if (n != 2) {
                // Reached for 1 and also for any unexpected value such as -1 or 5.
                CameraFacing cameraFacing = CameraFacing.BACK;
                int n6 = rotationIndex;
                int n7 = ((n6 | 0x56) << 1) - (n6 ^ 0x56) - 0 - 1;
                rotationSlot = n7 % 128;
                if (n7 % 2 != 0) {
                    throw null;
                }
                return cameraFacing;
            }
            CameraFacing cameraFacing = CameraFacing.EXTERNAL;
            int n6 = rotationSlot;
            int n7 = n6 | 0x25;
            int n8 = n7 << 1;
            int n9 = -(~(n6 & 0x25) & n7);
            rotationIndex = (((n8 | n9) << 1) - (n9 ^ n8)) % 128;
            return cameraFacing;
        }
        CameraFacing cameraFacing = CameraFacing.FRONT;
        int n6 = rotationSlot + 5;
        rotationIndex = n6 % 128;
        return cameraFacing;
    }

    /**
     * Also the default target of dispatch, so any selector outside 1 to 5 ends here; it reads
     * nothing from args. Each index from 0 to getNumberOfCameras() - 1 is queried with
     * getCameraInfo.
     */
    private static Object listLegacyCameras(Object[] args) {
        List<CameraDevice> cameras = new ArrayList<>();
        int numberOfCameras = Camera.getNumberOfCameras();
        int n = rotationIndex + 92 - 1;
        rotationSlot = n % 128;
        int index = 0;
        while (index < numberOfCameras) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(index, info);
            CameraFacing cameraFacing;
            // CameraInfo.facing: 0 back, 1 front
            if (info.facing == 0) {
                int n2 = rotationIndex;
                int n3 = ((n2 | 0x43) << 1) - (n2 ^ 0x43);
                rotationSlot = n3 % 128;
                cameraFacing = CameraFacing.BACK;
                if (n3 % 2 != 0) {
                    int unused = 92 / 0;
                }
                int n4 = rotationSlot + 46 - 1;
                rotationIndex = n4 % 128;
            } else {
                cameraFacing = CameraFacing.FRONT;
                int n2 = rotationSlot;
                int n3 = n2 & 0x17;
                int n4 = ((n2 ^ 0x17 | n3) << 1) - ~-((n2 | 0x17) & ~n3) - 1;
                rotationIndex = n4 % 128;
            }
            // The entry keeps the numeric index because Camera1Controller opens cameras by index.
            cameras.add(new CameraIndexEntry(index, cameraFacing));
            // advances index by one
            int n5 = index & 1;
            // Trace: from index 0, n5 is 0 and the result is 1 - (-1) - 1 = 1; from index 1, n5 is
            // 1 and the result is 0 - (-3) - 1 = 2.
            index = ((index | 1) & ~n5) - ~-(-(n5 << 1)) - 1;
            int n6 = rotationSlot;
            int n7 = n6 & 0x4D;
            int n8 = n6 | 0x4D;
            rotationIndex = ((n7 & n8) + (n8 | n7)) % 128;
        }
        CameraSpecs cameraSpecs = new CameraSpecs(Callback.CAMERA1, cameras);
        int n9 = rotationSlot;
        int n10 = (n9 & 0x59) + (n9 | 0x59);
        rotationIndex = n10 % 128;
        if (n10 % 2 == 0) {
            int unused = 18 / 0;
        }
        return cameraSpecs;
    }

    /**
     * Selects the controller by the device's SDK tag. Camera2 needs the context and the string id,
     * while the Camera1 path uses the integer index and drops the context. The device must not be
     * null, since getCameraSdk is called on it directly.
     */
    private static Object createController(Object[] args) {
        Context context = (Context) args[1];
        CameraDevice cameraDevice = (CameraDevice) args[2];
        CameraController.Callback callback = (CameraController.Callback) args[3];
        CameraPreviewCallback cameraPreviewCallback = (CameraPreviewCallback) args[4];
        CameraSettings2 cameraSettings2 = (CameraSettings2) args[5];
        int n = rotationSlot;
        int n2 = n & 0x2D;
        rotationIndex = (n2 + (n ^ 0x2D | n2)) % 128;
        if (cameraDevice.getCameraSdk() == Callback.CAMERA2) {
            Camera2Controller camera2Controller = new Camera2Controller(context, cameraDevice.getId(), cameraDevice.getLensFacing(), callback, cameraPreviewCallback, cameraSettings2);
            int n3 = rotationIndex;
            int n4 = n3 & 0x59;
            rotationSlot = (((n3 | 0x59) & ~n4) + (n4 << 1)) % 128;
            return camera2Controller;
        }
        Camera1Controller camera1Controller = new Camera1Controller(cameraDevice.getIndex(), cameraDevice.getLensFacing(), callback, cameraPreviewCallback, cameraSettings2);
        int n3 = rotationSlot;
        int n4 = (n3 ^ 0x3D) + ((n3 & 0x3D) << 1);
        rotationIndex = n4 % 128;
        if (n4 % 2 == 0) {
            throw null;
        }
        return camera1Controller;
    }

    private static CameraSpecs buildCameraSet(Context context) {
        // Same dispatch call as the CAMERA2 case in createCameraSetByApi and the first step of
        // resolveHardwareLevel.
        return (CameraSpecs) dispatch(new Object[]{context}, 1277392195, -1277392193, (int) System.currentTimeMillis());
    }

    /**
     * Computes an int selector from the three ints, then runs the handler for cases 1 to 5 or
     * listLegacyCameras for any other value. Products and sums wrap on int overflow, so the
     * selector is the exact 32-bit result. args is passed through untouched, so each caller's
     * array order must match what the chosen handler reads.
     */
    public static Object dispatch(Object[] args, int n, int n2, int n3) {
        int n4 = ~n;
        int n5 = ~n2;
        int n6 = ~n3 | n4;
        // n3 enters only through n6, combined with the complement of n.
        int n7 = n * 483 + n2 * 242 + (~n6 | ~(n4 | n5)) * -241 + (n | n2) * -482 + (~(n | n5) | ~(n2 | n6)) * 241;
        Object obj = switch (n7) {
            case 1 -> CameraFactory.facingForIndex(args);
            case 2 -> CameraFactory.listCamera2Ids(args);
            case 3 -> CameraFactory.resolveHardwareLevel(args);
            case 4 -> CameraFactory.createCameraSetByApi(args);
            case 5 -> CameraFactory.createController(args);
            default -> CameraFactory.listLegacyCameras(args);
        };
        return obj;
    }

    @Override
    public final CameraHardwareLevel getCameraMode(Context context) {
        // The handler reads context from index 1 and can return null, so callers of this method
        // must handle a null level.
        return (CameraHardwareLevel) dispatch(new Object[]{this, context}, -980585085, 980585088, System.identityHashCode(this));
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
