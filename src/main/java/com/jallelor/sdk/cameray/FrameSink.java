/*
 * Holds one frame's camera settings as twenty nullable Double values. One of two constructors
 * fills them once, and they are only read after that. The camera2 constructor pulls a few lens and
 * sensor keys from a TotalCaptureResult and leaves the rest null. The EXIF constructor reads
 * twenty tag strings from an ExifInterface and turns each into a Double through
 * CameraValueConverter. Every getter and toString pass the instance to the static dispatch method
 * with a key and offset pair, and dispatch runs the switch case that reads the matching field,
 * while the field-reading cases also rewrite two static counters that all instances share.
 */
package com.jallelor.sdk.cameray;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import androidx.exifinterface.media.ExifInterface;

import com.jallelor.sdk.utils.Dispatcher;

/**
 * Camera metadata of a frame, read either from a camera2 capture result or from EXIF tags.
 * Values that the source does not provide are null.
 */
public final class FrameSink {

    /**
     * In the camera2 path this is the f-number from LENS_APERTURE; in the EXIF path it is combined
     * from the ApertureValue and FNumber tags.
     */
    private final Double aperture;

    /**
     * Held in seconds; the camera2 path leaves it null when the exposure time is missing or zero.
     */
    private final Double exposureTime;

    /**
     * The camera2 path leaves this null when the sensor sensitivity is missing or zero, instead of
     * storing 0.
     */
    private final Double iso;

    /**
     * In the camera2 path this is the same reference as aperture; in the EXIF path it comes from
     * the same two converted tags as aperture, passed in the opposite order.
     */
    private final Double fNumber;

    private final Double focalLength;

    /**
     * The camera2 path always sets this to null; only the EXIF path can fill it.
     */
    private final Double brightness;

    /**
     * The camera2 path fills this from LENS_FOCUS_DISTANCE, which the platform reports in diopters
     * rather than as a length.
     */
    private final Double subjectDistance;

    /**
     * The camera2 path fills this from the auto-exposure compensation setting, an integer count of
     * compensation steps.
     */
    private final Double exposureBias;

    /**
     * This field and all fields declared after it are filled only by the EXIF constructor; the
     * camera2 constructor sets each of them to null.
     */
    private final Double subjectArea;

    private final Double meteringMode;

    private final Double colorSpace;

    private final Double sensingMethod;

    private final Double componentsConfiguration;

    private final Double saturation;

    private final Double contrast;

    private final Double gainControl;

    private final Double whiteBalance;

    private final Double subjectDistanceRange;

    private final Double maxApertureValue;

    private final Double spatialFrequencyResponse;

    /**
     * Reads the values of a camera2 capture result.
     */
    public FrameSink(final TotalCaptureResult result) {
        super();

        // LENS_APERTURE is a Float key. This converter key pair is used for all three Float keys
        // (aperture, focal length, focus distance), and the result is cast to Double, so the
        // converter must return a Double or null.
        this.aperture = (Double) CameraValueConverter.dispatch(new Object[] { result.get(CaptureResult.LENS_APERTURE) },
                -2050782144, 2050782145, (int) System.currentTimeMillis());
        // camera2 reports one aperture value, already an f-number, so both fields hold that one
        // object.
        this.fNumber = aperture;
        // A zero sensitivity is handled like an absent one and becomes null without reaching the
        // converter; the null check must come first, or comparing a null Integer to 0 would throw
        // on unboxing.
        final Integer isoValue = result.get(CaptureResult.SENSOR_SENSITIVITY);
        this.iso = isoValue == null || isoValue == 0 ? null
                : (Double) CameraValueConverter.dispatch(new Object[] { isoValue }, 1403371273, -1403371273,
                        (int) System.currentTimeMillis());
        // Exposure time arrives in nanoseconds, e.g. 10,000,000 ns divided by 1e9 gives 0.01 s.
        // Null and zero both stay null, and the null test short-circuits before the Long is
        // unboxed for the division.
        final Long exposureValue = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        // nanoseconds to seconds
        this.exposureTime = exposureValue == null || exposureValue == 0 ? null : exposureValue / 1e9;
        // LENS_FOCAL_LENGTH is given in millimetres and goes through the same Float converter pair
        // as the aperture.
        this.focalLength = (Double) CameraValueConverter.dispatch(
                new Object[] { result.get(CaptureResult.LENS_FOCAL_LENGTH) }, -2050782144, 2050782145,
                (int) System.currentTimeMillis());
        // The capture result offers no brightness value, so this path has nothing to store.
        this.brightness = null;
        // A focus distance of 0 diopters means focus at infinity in camera2, so a zero here is not
        // an absent value; unlike iso and exposure time, it is passed on with no zero check.
        this.subjectDistance = (Double) CameraValueConverter.dispatch(
                new Object[] { result.get(CaptureResult.LENS_FOCUS_DISTANCE) }, -2050782144, 2050782145,
                (int) System.currentTimeMillis());
        // Exposure compensation is an Integer, so it uses the Integer key pair shared with iso. It
        // has no zero check, so 0 (no compensation) still reaches the converter.
        this.exposureBias = (Double) CameraValueConverter.dispatch(
                new Object[] { result.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION) }, 1403371273, -1403371273,
                (int) System.currentTimeMillis());
        // None of these EXIF-only settings has a counterpart read from the capture result here.
        this.subjectArea = null;
        this.meteringMode = null;
        this.colorSpace = null;
        this.sensingMethod = null;
        this.componentsConfiguration = null;
        this.saturation = null;
        this.contrast = null;
        this.gainControl = null;
        this.whiteBalance = null;
        this.subjectDistanceRange = null;
        this.maxApertureValue = null;
        this.spatialFrequencyResponse = null;
    }

    /**
     * Reads the values of the EXIF tags.
     */
    public FrameSink(final ExifInterface exif) {
        super();

        // retrieve data
        final String tagApertureValue = exif.getAttribute("ApertureValue");
        // ExifInterface.getAttribute returns null for a tag the image lacks, so any of these
        // strings may be null when it reaches the converter.
        final String tagFNumber = exif.getAttribute("FNumber");
        final String tagExposureTime = exif.getAttribute("ExposureTime");
        final String tagISOSpeedRatings = exif.getAttribute("ISOSpeedRatings");
        final String tagBrightnessValue = exif.getAttribute("BrightnessValue");
        final String tagFocalLength = exif.getAttribute("FocalLength");
        final String tagSubjectDistance = exif.getAttribute("SubjectDistance");
        final String tagExposureBiasValue = exif.getAttribute("ExposureBiasValue");
        final String tagSubjectArea = exif.getAttribute("SubjectArea");
        final String tagMeteringMode = exif.getAttribute("MeteringMode");
        final String tagColorSpace = exif.getAttribute("ColorSpace");
        final String tagSensingMethod = exif.getAttribute("SensingMethod");
        final String tagComponentsConfiguration = exif.getAttribute("ComponentsConfiguration");
        final String tagSaturation = exif.getAttribute("Saturation");
        final String tagContrast = exif.getAttribute("Contrast");
        final String tagGainControl = exif.getAttribute("GainControl");
        final String tagWhiteBalance = exif.getAttribute("WhiteBalance");
        final String tagSubjectDistanceRange = exif.getAttribute("SubjectDistanceRange");
        final String tagMaxApertureValue = exif.getAttribute("MaxApertureValue");
        final String tagSpatialFrequencyResponse = exif.getAttribute("SpatialFrequencyResponse");

        // process
        final Double apertureValue = (Double) CameraValueConverter.dispatch(new Object[] { tagApertureValue },
                810273992, -810273990, (int) System.currentTimeMillis());
        // Both aperture inputs are converted before either field is set, because the two
        // Dispatcher calls that follow each need the pair.
        final Double fNumberValue = (Double) CameraValueConverter.dispatch(new Object[] { tagFNumber }, 810273992,
                -810273990, (int) System.currentTimeMillis());
        // aperture receives the ApertureValue result first and the FNumber result second.
        this.aperture = (Double) Dispatcher.dispatch(new Object[] { apertureValue, fNumberValue }, -1446073653,
                1446073653, (int) System.currentTimeMillis());
        // Every remaining tag is converted one-to-one into its field with the same converter key
        // pair used for the two aperture tags.
        this.exposureTime = (Double) CameraValueConverter.dispatch(new Object[] { tagExposureTime }, 810273992,
                -810273990, (int) System.currentTimeMillis());
        this.iso = (Double) CameraValueConverter.dispatch(new Object[] { tagISOSpeedRatings }, 810273992, -810273990,
                (int) System.currentTimeMillis());
        // fNumber uses the same two converted values as aperture with the order swapped, so the
        // two fields differ only by argument order.
        this.fNumber = (Double) Dispatcher.dispatch(new Object[] { fNumberValue, apertureValue }, -1446073653,
                1446073653, (int) System.currentTimeMillis());
        this.brightness = (Double) CameraValueConverter.dispatch(new Object[] { tagBrightnessValue }, 810273992,
                -810273990, (int) System.currentTimeMillis());
        this.focalLength = (Double) CameraValueConverter.dispatch(new Object[] { tagFocalLength }, 810273992,
                -810273990, (int) System.currentTimeMillis());
        this.subjectDistance = (Double) CameraValueConverter.dispatch(new Object[] { tagSubjectDistance }, 810273992,
                -810273990, (int) System.currentTimeMillis());
        this.exposureBias = (Double) CameraValueConverter.dispatch(new Object[] { tagExposureBiasValue }, 810273992,
                -810273990, (int) System.currentTimeMillis());
        // SubjectArea is converted like the single-valued tags, and its result is cast to one
        // Double.
        this.subjectArea = (Double) CameraValueConverter.dispatch(new Object[] { tagSubjectArea }, 810273992,
                -810273990, (int) System.currentTimeMillis());
        this.meteringMode = (Double) CameraValueConverter.dispatch(new Object[] { tagMeteringMode }, 810273992,
                -810273990, (int) System.currentTimeMillis());
        this.colorSpace = (Double) CameraValueConverter.dispatch(new Object[] { tagColorSpace }, 810273992,
                -810273990, (int) System.currentTimeMillis());
        this.sensingMethod = (Double) CameraValueConverter.dispatch(new Object[] { tagSensingMethod }, 810273992,
                -810273990, (int) System.currentTimeMillis());
        this.componentsConfiguration = (Double) CameraValueConverter.dispatch(
                new Object[] { tagComponentsConfiguration }, 810273992, -810273990, (int) System.currentTimeMillis());
        this.saturation = (Double) CameraValueConverter.dispatch(new Object[] { tagSaturation }, 810273992,
                -810273990, (int) System.currentTimeMillis());
        this.contrast = (Double) CameraValueConverter.dispatch(new Object[] { tagContrast }, 810273992, -810273990,
                (int) System.currentTimeMillis());
        this.gainControl = (Double) CameraValueConverter.dispatch(new Object[] { tagGainControl }, 810273992,
                -810273990, (int) System.currentTimeMillis());
        this.whiteBalance = (Double) CameraValueConverter.dispatch(new Object[] { tagWhiteBalance }, 810273992,
                -810273990, (int) System.currentTimeMillis());
        this.subjectDistanceRange = (Double) CameraValueConverter.dispatch(new Object[] { tagSubjectDistanceRange },
                810273992, -810273990, (int) System.currentTimeMillis());
        this.maxApertureValue = (Double) CameraValueConverter.dispatch(new Object[] { tagMaxApertureValue },
                810273992, -810273990, (int) System.currentTimeMillis());
        this.spatialFrequencyResponse = (Double) CameraValueConverter.dispatch(
                new Object[] { tagSpatialFrequencyResponse }, 810273992, -810273990, (int) System.currentTimeMillis());
    }

    /**
     * 1876919787 + -1876919787 = 0, which matches no case label, so dispatch falls to its default
     * branch and returns aperture.
     */
    public final Double getAperture() {
        return (Double) dispatch(new Object[] { this }, 1876919787, -1876919787, System.identityHashCode(this));
    }

    /**
     * 110962945 + -110962928 = 17, the case that returns exposureTime.
     */
    public final Double getExposureTime() {
        return (Double) dispatch(new Object[] { this }, 110962945, -110962928, System.identityHashCode(this));
    }

    /**
     * 1314425607 + -1314425602 = 5, the case that returns focalLength.
     */
    public final Double getFocalLength() {
        return (Double) dispatch(new Object[] { this }, 1314425607, -1314425602, System.identityHashCode(this));
    }

    /**
     * 2077711823 + -2077711813 = 10, the case that returns fNumber.
     */
    public final Double getFNumber() {
        return (Double) dispatch(new Object[] { this }, 2077711823, -2077711813, System.identityHashCode(this));
    }

    /**
     * 1950233472 + -1950233452 = 20, the case that returns subjectDistance.
     */
    public final Double getSubjectDistance() {
        return (Double) dispatch(new Object[] { this }, 1950233472, -1950233452, System.identityHashCode(this));
    }

    /**
     * 356689096 + -356689084 = 12, the case that returns brightness.
     */
    public final Double getBrightness() {
        return (Double) dispatch(new Object[] { this }, 356689096, -356689084, System.identityHashCode(this));
    }

    /**
     * -1248693879 + 1248693897 = 18, the case that returns iso.
     */
    public final Double getIso() {
        return (Double) dispatch(new Object[] { this }, -1248693879, 1248693897, System.identityHashCode(this));
    }

    /**
     * -574382688 + 574382697 = 9, the case that returns exposureBias.
     */
    public final Double getExposureBias() {
        return (Double) dispatch(new Object[] { this }, -574382688, 574382697, System.identityHashCode(this));
    }

    /**
     * 356246384 + -356246378 = 6, the case that returns sensingMethod.
     */
    public final Double getSensingMethod() {
        return (Double) dispatch(new Object[] { this }, 356246384, -356246378, System.identityHashCode(this));
    }

    /**
     * -333239787 + 333239803 = 16, the case that returns subjectArea.
     */
    public final Double getSubjectArea() {
        return (Double) dispatch(new Object[] { this }, -333239787, 333239803, System.identityHashCode(this));
    }

    /**
     * -1546868588 + 1546868607 = 19, the case that returns meteringMode.
     */
    public final Double getMeteringMode() {
        return (Double) dispatch(new Object[] { this }, -1546868588, 1546868607, System.identityHashCode(this));
    }

    /**
     * -1905535975 + 1905535986 = 11, the case that returns colorSpace.
     */
    public final Double getColorSpace() {
        return (Double) dispatch(new Object[] { this }, -1905535975, 1905535986, System.identityHashCode(this));
    }

    /**
     * 497453389 + -497453388 = 1, the case that returns saturation.
     */
    public final Double getSaturation() {
        return (Double) dispatch(new Object[] { this }, 497453389, -497453388, System.identityHashCode(this));
    }

    /**
     * -98981265 + 98981273 = 8, the case that returns contrast.
     */
    public final Double getContrast() {
        return (Double) dispatch(new Object[] { this }, -98981265, 98981273, System.identityHashCode(this));
    }

    /**
     * -290368980 + 290368982 = 2, the case that returns whiteBalance.
     */
    public final Double getWhiteBalance() {
        return (Double) dispatch(new Object[] { this }, -290368980, 290368982, System.identityHashCode(this));
    }

    /**
     * 1154188358 + -1154188345 = 13, the case that returns componentsConfiguration.
     */
    public final Double getComponentsConfiguration() {
        return (Double) dispatch(new Object[] { this }, 1154188358, -1154188345, System.identityHashCode(this));
    }

    /**
     * -378142597 + 378142611 = 14, the case that returns gainControl.
     */
    public final Double getGainControl() {
        return (Double) dispatch(new Object[] { this }, -378142597, 378142611, System.identityHashCode(this));
    }

    /**
     * -260349087 + 260349091 = 4, the case that returns maxApertureValue.
     */
    public final Double getMaxApertureValue() {
        return (Double) dispatch(new Object[] { this }, -260349087, 260349091, System.identityHashCode(this));
    }

    /**
     * -1194144738 + 1194144741 = 3, the case that returns spatialFrequencyResponse.
     */
    public final Double getSpatialFrequencyResponse() {
        return (Double) dispatch(new Object[] { this }, -1194144738, 1194144741, System.identityHashCode(this));
    }

    /**
     * 1374693161 + -1374693146 = 15, the case that returns subjectDistanceRange.
     */
    public final Double getSubjectDistanceRange() {
        return (Double) dispatch(new Object[] { this }, 1374693161, -1374693146, System.identityHashCode(this));
    }

    /**
     * Selects the member to run by the sum of key and offset; hash does not change the choice.
     */
    public static Object dispatch(Object[] args, int key, int offset, int hash) {
        // notKey and mask feed only the selector below, and mask is the only place hash enters it.
        int notKey = ~key;
        int mask = ~(hash | offset);
        // The two 220 terms reduce to 220·((key & offset) − offset) and the 110 term to 110·(key ^
        // offset); added to -109·key + 111·offset, everything collapses to key + offset. A new
        // accessor therefore needs a key and offset whose sum equals an unused case label, and
        // both must be passed to keep the sum exact.
        switch (key * -109 + offset * 111 + (notKey | mask) * -220 + (mask | ~(key | offset)) * 220
                + (~(key | ~offset) | ~(notKey | offset)) * 110) {
            // Reached with sum 20 from getSubjectDistance. It reads sequenceIndex and writes both
            // counters.
            case 20: {
                FrameSink frameSink = (FrameSink) args[0];
                int indx128 = sequenceIndex + 118 - 1;
                int indx2 = indx128 % 128;
                stateIndex = indx2;
                int indx2128 = indx128 % 2;
                Double subj = frameSink.subjectDistance;
                int temp = indx2 & 17;
                int temp2 = ~temp;
                indx128 = ((indx2 | 17) & temp2) + (temp << 1);
                sequenceIndex = indx128 % 128;
                int indx22 = indx128 % 2;
                return subj;
            }
            // Reached with sum 19 from getMeteringMode. It reads sequenceIndex and writes
            // stateIndex twice; only the last write remains.
            case 19: {
                FrameSink frameSink = (FrameSink) args[0];
                int temp = sequenceIndex;
                int i2 = ((temp | 50) << 1) - (temp ^ 50) - 1;
                stateIndex = i2 % 128;
                int temp2 = i2 % 2;
                temp2 = temp + 22;
                Double val = frameSink.meteringMode;
                temp = temp2 - 0;
                temp2 = temp - 1;
                stateIndex = temp2 % 128;
                int temp3 = temp2 % 2;
                return val;
            }
            // Reached with sum 18 from getIso. It reads sequenceIndex and writes stateIndex.
            case 18: {
                FrameSink frameSink = (FrameSink) args[0];
                int i = sequenceIndex;
                int i1 = i & 0x43;
                int i2 = i1 + (i ^ 0x43 | i1);
                stateIndex = i2 % 128;
                int i3 = i2 % 2 != 0 ? 0 : 1;
                Double value = frameSink.iso;
                if (i3 == 0) {
                    int i4 = 21 / 0;
                }
                int i4 = (i & 0x4a) + (i | 0x4a);
                int i5 = ((i4 | 0xffffffff) << 1) - ~i4;
                stateIndex = i5 % 128;
                int i6 = i5 % 2;
                return value;
            }
            // Reached with sum 17 from getExposureTime. It reads stateIndex and writes
            // sequenceIndex twice.
            case 17: {
                FrameSink frameSink = (FrameSink) args[0];
                int i = stateIndex;
                int i1 = i & 0x7d;
                int i2 = i1 - ~(i ^ 0x7d | i1) - 1;
                sequenceIndex = i2 % 128;
                int i3 = i2 % 2;
                Double value = frameSink.exposureTime;
                int i4 = i & 0x49;
                int i5 = (i | 0x49) & ~i4;
                int i6 = i4 << 1;
                int i7 = ((i5 | i6) << 1) - (i5 ^ i6);
                sequenceIndex = i7 % 128;
                if ((i7 % 2 == 0 ? 9 : 68) != 68) {
                    int i8 = 8 / 0;
                }
                return value;
            }
            // Reached with sum 16 from getSubjectArea. It reads stateIndex and writes
            // sequenceIndex.
            case 16: {
                FrameSink frameSink = (FrameSink) args[0];
                int i = stateIndex;
                int i1 = i & 0x17;
                int i2 = i | 0x17;
                int i3 = (i1 & i2) + (i2 | i1);
                sequenceIndex = i3 % 128;
                int i4 = i3 % 2 == 0 ? 21 : 92;
                Double value = frameSink.subjectArea;
                if (i4 == 21) {
                    throw null;
                }
                return value;
            }
            // Reached with sum 15 from getSubjectDistanceRange. It reads stateIndex and writes
            // sequenceIndex twice.
            case 15: {
                FrameSink frameSink = (FrameSink) args[0];
                int i = stateIndex;
                int i1 = i & 0x3d;
                int i2 = (~i1 & (i | 0x3d)) - ~-(-(i1 << 1)) - 1;
                sequenceIndex = i2 % 128;
                int i3 = i2 % 2;
                Double value = frameSink.subjectDistanceRange;
                int i4 = i & 1;
                int i5 = -(i ^ 1 | i4);
                int i6 = -i5;
                int i7 = ((i4 | i6) << 1) - (i6 ^ i4);
                sequenceIndex = i7 % 128;
                int i8 = i7 % 2;
                return value;
            }
            // Reached with sum 14 from getGainControl. It reads sequenceIndex and writes both
            // counters, the second from the stored stateIndex plus 20.
            case 14: {
                FrameSink frameSink = (FrameSink) args[0];
                int i = sequenceIndex;
                int i1 = ((i ^ 0x15 | i & 0x15) << 1) - ~-(~i & 0x15 | i & ~0x15) - 1;
                int i2 = i1 % 128;
                stateIndex = i2;
                int i3 = i1 % 2 != 0 ? 0 : 1;
                Double value = frameSink.gainControl;
                if (i3 != 1) {
                    int i4 = 71 / 0;
                }
                i2 += 21;
                int i4 = i2 - 1;
                int i5 = ~i4 + ((i4 & ~0) << 1);
                sequenceIndex = i5 % 128;
                int i6 = i5 % 2;
                return value;
            }
            // Reached with sum 13 from getComponentsConfiguration. It reads stateIndex and writes
            // sequenceIndex.
            case 13: {
                FrameSink frameSink = (FrameSink) args[0];
                int i = stateIndex;
                int i1 = ((i ^ 0x43 | i & 0x43) << 1) - (~i & 0x43 | i & ~0x43);
                sequenceIndex = i1 % 128;
                int i2 = i1 % 2 == 0 ? 82 : 65;
                Double value = frameSink.componentsConfiguration;
                if (i2 == 82) {
                    throw null;
                }
                return value;
            }
            // Reached with sum 12 from getBrightness. It reads sequenceIndex and writes
            // stateIndex.
            case 12: {
                FrameSink frameSink = (FrameSink) args[0];
                int i = sequenceIndex;
                int i1 = i & 0x41;
                int i2 = i ^ 0x41 | i1;
                int i3 = (i1 & i2) + (i2 | i1);
                stateIndex = i3 % 128;
                int i4 = i3 % 2 == 0 ? 1 : 0;
                Double value = frameSink.brightness;
                if (i4 == 0) {
                    throw null;
                }
                return value;
            }
            // Reached with sum 11 from getColorSpace. It reads sequenceIndex and writes stateIndex
            // twice.
            case 11: {
                FrameSink frameSink = (FrameSink) args[0];
                int i = sequenceIndex;
                int i1 = ((i | 0x5d) << 1) - ~-(i & ~0x5d | ~i & 0x5d) - 1;
                stateIndex = i1 % 128;
                int i2 = i1 % 2 == 0 ? 0 : 1;
                Double value = frameSink.colorSpace;
                if (i2 != 0) {
                    int i3 = 30 / 0;
                }
                int i3 = (i & 0x79) + (i | 0x79);
                stateIndex = i3 % 128;
                int i4 = i3 % 2;
                return value;
            }
            // Reached with sum 10 from getFNumber. It reads sequenceIndex and writes stateIndex.
            case 10: {
                FrameSink frameSink = (FrameSink) args[0];
                int i = sequenceIndex;
                int i1 = i & 0x5d;
                int i2 = ((i ^ 0x5d | i1) << 1) - ~-((i | 0x5d) & ~i1) - 1;
                stateIndex = i2 % 128;
                int i3 = i2 % 2 != 0 ? 33 : 89;
                Double value = frameSink.fNumber;
                if (i3 == 33) {
                    throw null;
                }
                return value;
            }
            // Reached with sum 9 from getExposureBias. It reads sequenceIndex and writes
            // stateIndex.
            case 9: {
                FrameSink frameSink = (FrameSink) args[0];
                int i = sequenceIndex;
                int i1 = i ^ 0x1f;
                int i2 = (i & 0x1f) << 1;
                int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
                stateIndex = i3 % 128;
                int i4 = i3 % 2 != 0 ? 1 : 0;
                Double value = frameSink.exposureBias;
                if (i4 != 0) {
                    throw null;
                }
                return value;
            }
            // Reached with sum 8 from getContrast. It reads sequenceIndex and writes stateIndex
            // twice, the second time as the old sequenceIndex plus 75.
            case 8: {
                FrameSink frameSink = (FrameSink) args[0];
                int i = sequenceIndex;
                int i1 = i & 7;
                int i2 = ~i1 & (i | 7);
                int i3 = i1 << 1;
                int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
                stateIndex = i4 % 128;
                int i5 = i4 % 2;
                Double value = frameSink.contrast;
                int i6 = i + 75;
                stateIndex = i6 % 128;
                if ((i6 % 2 == 0 ? 1 : 0) == 0) {
                    throw null;
                }
                return value;
            }
            // Reached with sum 7 from toString. Unlike the other cases, it neither reads nor
            // writes the static counters.
            case 7: {
                FrameSink frameSink = (FrameSink) args[0];
                // All twenty fields are listed after an EXIFData label whichever constructor built
                // the object, and StringBuilder prints a null field as the text null.
                String description = new StringBuilder("EXIFData{aperture=").append(frameSink.aperture)
                        .append(", exposureTime=").append(frameSink.exposureTime).append(", iso=")
                        .append(frameSink.iso).append(", fNumber=").append(frameSink.fNumber)
                        .append(", focalLength=").append(frameSink.focalLength).append(", brightness=")
                        .append(frameSink.brightness).append(", subjectDistance=").append(frameSink.subjectDistance)
                        .append(", exposureBias=").append(frameSink.exposureBias).append(", subjectArea=")
                        .append(frameSink.subjectArea).append(", meteringMode=").append(frameSink.meteringMode)
                        .append(", colorSpace=").append(frameSink.colorSpace).append(", sensingMethod=")
                        .append(frameSink.sensingMethod).append(", componentsConfiguration=")
                        .append(frameSink.componentsConfiguration).append(", saturation=")
                        .append(frameSink.saturation).append(", contrast=").append(frameSink.contrast)
                        .append(", gainControl=").append(frameSink.gainControl).append(", whiteBalance=")
                        .append(frameSink.whiteBalance).append(", subjectDistanceRange=")
                        .append(frameSink.subjectDistanceRange).append(", maxApertureValue=")
                        .append(frameSink.maxApertureValue).append(", spatialFrequencyResponse=")
                        .append(frameSink.spatialFrequencyResponse).append('}').toString();
                // After the string is built, the rest of the case works only on the object's
                // identity hash, read here and again further down.
                int identityHashCode = System.identityHashCode(frameSink);
                int i = identityHashCode & 0;
                int i1 = ~identityHashCode;
                int i2 = identityHashCode & 0 | i1 & ~0;
                int i3 = ~i2;
                int i4 = i2 & ~0;
                int i5 = i & i4 | i ^ i4;
                int i6 = 0x9af48841 & i5;
                int i7 = ~((i5 | 0x9af48841) & ~i6 | i6);
                int i8 = 0xf9f7ed35 & i7;
                int i9 = -(-(((i7 | 0xf9f7ed35) & ~i8 | i8) * -90));
                int i10 = (0x129c23aa ^ i9) + ((i9 & 0x129c23aa) << 1);
                int i11 = 0x9af48841 & i1 | identityHashCode & 0x650b77be;
                int i12 = 0x9af48841 & identityHashCode;
                int i13 = i11 & i12 | i11 ^ i12;
                int i14 = i13 & ~0;
                int i15 = (~i13 | i14) & (~(i14 & ~0) & (i14 | 0xffffffff));
                int i16 = 0xfdffffbf & i15 | ~i15 & 0x2000040;
                int i17 = i15 & 0x2000040;
                int i18 = (i17 & i16 | i16 ^ i17) * -45;
                int i19 = ((i10 | i18) << 1) - (i18 & ~i10 | ~i18 & i10);
                int i20 = 0x60812ca & identityHashCode;
                int i21 = (identityHashCode | 0x60812ca) & ~i20;
                int i22 = i21 & i20 | i21 ^ i20;
                int i23 = ~i22 & ~0 | i22 & 0;
                int i24 = 0x650b77be & i23 | ~i23 & 0x9af48841;
                int i25 = i23 & 0x9af48841;
                int i26 = i25 & i24 | i24 ^ i25;
                int i27 = 0x60812ca & i2 | 0xf9f7ed35 & i3;
                int i28 = i2 & 0xf9f7ed35;
                int i29 = i27 & i28 | i27 ^ i28;
                int i30 = i29 & 0;
                int i31 = (i29 | 0xffffffff) & ~(i29 & ~0) & ~0;
                int i32 = i31 & i30 | i30 ^ i31;
                int i33 = i26 & i32;
                int i34 = (i26 | i32) & ~i33;
                int i35 = -(-((i34 & i33 | i34 ^ i33) * 45));
                int i36 = i19 & i35;
                int i37 = ((i35 | i19) & ~i36) - ~(i36 << 1) - 1;
                int identityHashCode1 = System.identityHashCode(frameSink);
                int i38 = 0xb7f63964 ^ identityHashCode1;
                int i39 = 0xb7f63964 & identityHashCode1;
                int i40 = i38 & i39 | i38 ^ i39;
                int i41 = i40 & ~0;
                int i42 = (~i40 | i41) & (~(i41 & ~0) & (i41 | 0xffffffff));
                int i43 = -~((i42 & 0x9c282 | 0x9c282 ^ i42) * 104);
                int i44 = (0x91ea1395 & i43) + (i43 | 0x91ea1395) - 1;
                int i45 = identityHashCode1 & 0;
                int i46 = ~(identityHashCode1 & ~0) & (identityHashCode1 | 0xffffffff) & ~0;
                int i47 = i45 & i46 | i45 ^ i46;
                int i48 = i47 ^ 0x8259dac2;
                int i49 = i47 & 0x8259dac2;
                int i50 = i49 & i48 | i48 ^ i49;
                int i51 = 0xb7f63964 & i50 | ~i50 & 0x4809c69b | i50 & 0x4809c69b;
                int i52 = -(-(((~i51 & ~0 | i51 & 0) & ~0 | i51 & 0) * -104));
                int i53 = (i44 ^ i52) + ((i52 & i44) << 1);
                int i54 = 0x8259dac2 ^ identityHashCode1;
                int i55 = identityHashCode1 & 0x8259dac2;
                int i56 = -(-((i55 & i54 | i54 ^ i55) * 104));
                int i57 = i53 & i56;
                if ((i37 <= ((i53 ^ i56 | i57) << 1) - ~-((i56 | i53) & ~i57) - 1 ? 74 : 10) == 74) {
                    throw null;
                }
                return description;
            }
            // Reached with sum 6 from getSensingMethod. It reads stateIndex and writes
            // sequenceIndex.
            case 6: {
                FrameSink frameSink = (FrameSink) args[0];
                int i = stateIndex;
                int i1 = i & 0x19;
                int i2 = (i | 0x19) & ~i1;
                int i3 = -(-(i1 << 1));
                int i4 = (i2 & i3) + (i2 | i3);
                sequenceIndex = i4 % 128;
                int i5 = i4 % 2 == 0 ? 28 : 83;
                Double value = frameSink.sensingMethod;
                if (i5 != 83) {
                    int i6 = 44 / 0;
                }
                return value;
            }
            // Reached with sum 5 from getFocalLength. It reads stateIndex and writes sequenceIndex
            // twice.
            case 5: {
                FrameSink frameSink = (FrameSink) args[0];
                int i = stateIndex;
                int i1 = (i ^ 0x7d) + ((i & 0x7d) << 1);
                sequenceIndex = i1 % 128;
                int i2 = i1 % 2;
                Double value = frameSink.focalLength;
                int i3 = (i | 0x3f) << 1;
                int i4 = ~i & 0x3f | i & ~0x3f;
                int i5 = -i4;
                int i6 = ((i3 | i5) << 1) - (i5 ^ i3);
                sequenceIndex = i6 % 128;
                int i7 = i6 % 2;
                return value;
            }
            // Reached with sum 4 from getMaxApertureValue. It reads stateIndex and writes
            // sequenceIndex twice.
            case 4: {
                FrameSink frameSink = (FrameSink) args[0];
                int i = stateIndex;
                int i1 = (i & 0x15) + (i | 0x15);
                sequenceIndex = i1 % 128;
                int i2 = i1 % 2;
                Double value = frameSink.maxApertureValue;
                int i3 = ((i | 0x1f) << 1) - (i ^ 0x1f);
                sequenceIndex = i3 % 128;
                if ((i3 % 2 != 0 ? 1 : 0) == 0) {
                    throw null;
                }
                return value;
            }
            // Reached with sum 3 from getSpatialFrequencyResponse. It reads sequenceIndex and
            // writes stateIndex twice, the second time as the old value plus 47.
            case 3: {
                FrameSink frameSink = (FrameSink) args[0];
                int i = sequenceIndex;
                int i1 = (i ^ 0x6d) - ~((i & 0x6d) << 1) - 1;
                stateIndex = i1 % 128;
                int i2 = i1 % 2;
                Double value = frameSink.spatialFrequencyResponse;
                int i3 = i + 48;
                int i4 = i3 - 0 - 1;
                stateIndex = i4 % 128;
                int i5 = i4 % 2;
                return value;
            }
            // Reached with sum 2 from getWhiteBalance. It reads sequenceIndex and writes
            // stateIndex twice.
            case 2: {
                FrameSink frameSink = (FrameSink) args[0];
                int i = sequenceIndex;
                int i1 = i & 0x79;
                int i2 = ((i ^ 0x79 | i1) << 1) - (~i1 & (i | 0x79));
                stateIndex = i2 % 128;
                int i3 = i2 % 2;
                Double value = frameSink.whiteBalance;
                int i4 = ((i | 0x22) << 1) - (i ^ 0x22) - 0 - 1;
                stateIndex = i4 % 128;
                if ((i4 % 2 != 0 ? 24 : 88) != 88) {
                    int i5 = 24 / 0;
                }
                return value;
            }
            // Reached with sum 1 from getSaturation. It reads stateIndex, writes sequenceIndex,
            // then writes stateIndex from that new value plus 67.
            case 1: {
                FrameSink frameSink = (FrameSink) args[0];
                int i = stateIndex;
                int i1 = i & 0x51;
                int i2 = (i ^ 0x51 | i1) << 1;
                int i3 = -((i | 0x51) & ~i1);
                int i4 = (i2 & i3) + (i3 | i2);
                int i5 = sequenceIndex = i4 % 128;
                int i6 = i4 % 2;
                Double value = frameSink.saturation;
                int i7 = i5 + 67;
                stateIndex = i7 % 128;
                if ((i7 % 2 == 0 ? 1 : 0) == 0) {
                    throw null;
                }
                return value;
            }
            // Handles sum 0 from getAperture and any other sum without a label, always treating
            // args[0] as a FrameSink. It reads sequenceIndex and writes stateIndex as
            // sequenceIndex plus 17.
            default: {
                FrameSink frameSink = (FrameSink) args[0];
                int indx128 = sequenceIndex + 18 - 1;
                stateIndex = indx128 % 128;
                int indx2 = indx128 % 2 != 0 ? 70 : 39;
                Double value = frameSink.aperture;
                if (indx2 == 70) {
                    int indx2128 = 27 / 0;
                }
                return value;
            }
        }
    }

    @Override
    public final String toString() {
        // -2128725218 + 2128725225 = 7, so the description comes from the case that joins all
        // twenty fields.
        return (String) dispatch(new Object[] { this }, -2128725218, 2128725225, System.identityHashCode(this));
    }

    /**
     * Static, so one value is shared by every FrameSink and every thread. It starts at 1 and is
     * written only inside dispatch, always as a result of % 128, which in Java stays between -127
     * and 127.
     */
    private static int sequenceIndex = 1;
    /**
     * Starts at 0. Each field-reading case reads one counter and writes the other, and some write
     * both, so every getter call changes the state the next call sees.
     */
    private static int stateIndex;
}
