/*
 * Holds a uniform zoom factor and a pan offset for a preview, and animates them so that a crop
 * rectangle of a source frame fills the view. Every public method and internal helper reaches its
 * work by calling dispatch with two keys whose sum picks a switch case, so the static helpers
 * below are the bodies behind those keys. fitToViewport computes target scale and offsets from the
 * crop, the source size and the base view dimensions. It then builds three 400 ms ValueAnimators
 * and posts an AnimatorSet to the main looper; update listeners write the animated values back
 * into the instance fields that the getters read. Two static counters are shared by all instances
 * and rewritten on almost every call.
 */
package com.jallelor.sdk.preview;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import com.jallelor.sdk.metrics.ViewMetrics;

import java.util.Locale;

public final class ViewTransform {
	// Opaque counters; their parity decides the branches taken throughout the class.
	private static int flowCounter = 1;
	/**
	 * Both counters are static, so every instance reads and rewrites the same pair; each step
	 * stores its new value modulo 128.
	 */
	private static int flowState;
	/**
	 * sX and sY are only ever written together, by initScale and by case 12, so they always hold
	 * the same value; both start at 1.
	 */
	private float sX = 1F;
	private float sY = 1F;
	/**
	 * offX and offY are written only from animator updates in applyOffsetX and applyOffsetY, and
	 * both start at 0.5. computeFitTransform also reads them as the starting values of its offset
	 * animations.
	 */
	private float offX = 0.5F;
	private float offY = 0.5F;

	public final void setDimensions(int w, int h) {
		// The keys sum to 5, which routes to setRatioScale with w and h; the fourth argument never
		// changes the case chosen.
		dispatch(new Object[]{this, w, h}, 2136651595, -2136651590, w);
	}

	// The operation is selected by the sum of the first two keys.
	public static Object dispatch(Object[] objArr, int i, int i1, int i2) {
		int i3 = ~(~i | i1);
		int i4 = ~i1;
		int i5 = ~(i4 | i);
		Object result;
		// For each bit, the weighted terms give 0 when neither i nor i1 is set, 399 + 2 * 398 -
		// 1194 = 1 when exactly one is, and 2 * 399 + 398 - 1194 = 2 when both are, whatever i2
		// holds; the sum is therefore i + i1 with int wraparound, e.g. 2136651595 + -2136651590 =
		// 5.
		switch (i * 399 + i1 * 399 + (i3 | i5 | ~(i4 | i2)) * 398 + (i | i1) * -1194 + (~(~i2 | i4) | i3 | i5) * 398) {
			case 1:
				result = applyOffsetY(objArr);
				break;
			case 2:
				result = readClockValue(objArr);
				break;
			case 3: {
				// Case 3 backs createAnimator: it returns a float animator from from to to with a
				// 400 ms duration and no listener, so callers attach their own update listeners.
				float from = ((Number) objArr[0]).floatValue();
				float to = ((Number) objArr[1]).floatValue();
				int i6 = flowState;
				int i7 = i6 & 0x2b;
				int i8 = i6 | 0x2b;
				int i9 = (i7 & i8) + (i8 | i7);
				flowCounter = i9 % 128;
				ValueAnimator animator;
				if ((i9 % 2 == 0 ? 34 : 95) != 95) {
					float[] values = new float[5];
					values[0] = from;
					values[0] = to;
					animator = ValueAnimator.ofFloat(values);
				} else {
					animator = ValueAnimator.ofFloat(from, to);
				}
				result = animator.setDuration(400L);
				break;
			}
			case 4:
				result = readOffsetX(objArr);
				break;
			case 5:
				result = setRatioScale(objArr);
				break;
			case 6:
				result = applyOffsetX(objArr);
				break;
			case 7:
				result = readIntValue(objArr);
				break;
			case 8: {
				// Case 8 backs toString: it formats all four fields to three decimals with the
				// default locale, so the decimal separator follows the device locale.
				ViewTransform viewTransform = (ViewTransform) objArr[0];
				int i6 = flowCounter;
				int i7 = ((i6 | 0x18) << 1) - (i6 ^ 0x18);
				int i8 = (i7 & ~0) + (i7 | 0xffffffff);
				flowState = i8 % 128;
				int i9 = i8 % 2;
				result = String.format(Locale.getDefault(), "{sX=%.3f,sY=%.3f,offX=%.3f,offY=%.3f}",
						Float.valueOf(viewTransform.sX), Float.valueOf(viewTransform.sY),
						Float.valueOf(viewTransform.offX), Float.valueOf(viewTransform.offY));
				int i10 = flowState;
				int i11 = (i10 & 0x2f) + (i10 | 0x2f);
				flowCounter = i11 % 128;
				int i12 = i11 % 2;
				break;
			}
			case 9:
				result = runAnimatorSet(objArr);
				break;
			case 10:
				result = computeFitTransform(objArr);
				break;
			case 11: {
				// Case 11 backs getOffsetY and returns offY boxed as a Float, which the getter
				// unboxes.
				ViewTransform viewTransform = (ViewTransform) objArr[0];
				int i6 = flowState;
				int i7 = (i6 & 0x44) + (i6 | 0x44);
				int i8 = (i7 & ~0) + (i7 | 0xffffffff);
				int i9 = i8 % 128;
				flowCounter = i9;
				int i10 = i8 % 2;
				float offY = viewTransform.offY;
				int i11 = ((i9 | 0x6e) << 1) - (i9 ^ 0x6e);
				int i12 = (i11 & ~0) + (i11 | 0xffffffff);
				flowState = i12 % 128;
				int i13 = i12 % 2;
				result = offY;
				break;
			}
			case 12: {
				// Case 12 is the scale animator's update target: the current animated value
				// becomes both sX and sY, which keeps the zoom uniform. The Float cast relies on
				// the animator having been made with ofFloat.
				ViewTransform viewTransform = (ViewTransform) objArr[0];
				ValueAnimator valueAnimator = (ValueAnimator) objArr[1];
				int i6 = flowState + 95;
				flowCounter = i6 % 128;
				int i7 = i6 % 2;
				viewTransform.sY = viewTransform.sX = ((Float) valueAnimator.getAnimatedValue()).floatValue();
				int i8 = flowCounter;
				int i9 = (i8 ^ 0x25 | i8 & 0x25) << 1;
				int i10 = -(~i8 & 0x25 | i8 & ~0x25);
				int i11 = (i9 ^ i10) + ((i10 & i9) << 1);
				flowState = i11 % 128;
				int i12 = i11 % 2;
				result = null;
				break;
			}
			case 13: {
				// Case 13 takes an offset in pixels, a base size and a scale. When i7 is even it
				// returns offset / base * scale / (scale - 1), the p that solves p + (offset /
				// base - p) * scale = 0; for example, 270 / 1080 * 2 / (2 - 1) = 0.5. A scale of
				// exactly 1 divides a float by zero, which gives infinity or NaN rather than an
				// exception. Otherwise it returns (offset + base) % scale * scale.
				float floatValue3 = ((Number) objArr[0]).floatValue();
				float floatValue4 = ((Number) objArr[1]).floatValue();
				float floatValue5 = ((Number) objArr[2]).floatValue();
				int i6 = flowCounter;
				int i7 = (i6 ^ 0x24) + ((i6 & 0x24) << 1) - 1;
				flowState = i7 % 128;
				result = (i7 % 2 != 0 ? 50 : 35) != 50 ? floatValue3 / floatValue4 * floatValue5 / (floatValue5 - 1.0F)
						: (floatValue3 + floatValue4) % floatValue5 * (floatValue5 * 1.0F);
				break;
			}
			case 14:
				result = initScale(objArr);
				break;
			case 15: {
				// Case 15 backs createScaleAnimator: it builds a 400 ms animator between the two
				// scales, and its update listener calls onScaleAnimated on the passed instance,
				// which routes back to case 12.
				ViewTransform viewTransform3 = (ViewTransform) objArr[0];
				float floatValue6 = ((Number) objArr[1]).floatValue();
				float floatValue7 = ((Number) objArr[2]).floatValue();
				int i6 = flowCounter;
				int i7 = ((i6 ^ 0x79 | i6 & 0x79) << 1) - ~-(~i6 & 0x79 | i6 & ~0x79) - 1;
				flowState = i7 % 128;
				int i8 = i7 % 2;
				ValueAnimator animator = ValueAnimator.ofFloat(floatValue6, floatValue7);
				result = animator;
				animator.setDuration(400L);
				animator.addUpdateListener(update -> viewTransform3.onScaleAnimated(update));
				int i9 = flowCounter;
				int i10 = i9 & 0x3f;
				int i11 = (i9 | 0x3f) & ~i10;
				int i12 = -(-(i10 << 1));
				int i13 = (i11 ^ i12) + ((i11 & i12) << 1);
				flowState = i13 % 128;
				int i14 = i13 % 2;
				break;
			}
			case 16:
				result = readScaleY(objArr);
				break;
			default:
				// Any key sum not listed lands here, including the 0 that getScaleY produces.
				result = readScaleX(objArr);
				break;
		}
		return result;
	}

	/**
	 * Returns sX boxed as a Float; getScaleY reaches it through the default case.
	 */
	private static Object readScaleX(Object[] objArr) {
		ViewTransform viewTransform = (ViewTransform) objArr[0];
		int i = flowCounter;
		int i1 = ((i | 0x58) << 1) - (i ^ 0x58) - 0 - 1;
		flowState = i1 % 128;
		int i2 = i1 % 2 == 0 ? 1 : 0;
		float sX = viewTransform.sX;
		if (i2 != 1) {
			throw null;
		}
		return sX;
	}

	/**
	 * Update target of the Y offset animator, reached through onOffsetYAnimated: copies the
	 * animated float into offY and returns null, which the caller ignores.
	 */
	private static Object applyOffsetY(Object[] objArr) {
		ViewTransform viewTransform = (ViewTransform) objArr[0];
		ValueAnimator valueAnimator = (ValueAnimator) objArr[1];
		int i = flowCounter;
		int i1 = i & 0x37;
		int i2 = -(-(i ^ 0x37 | i1));
		int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
		flowState = i3 % 128;
		int i4 = i3 % 2 == 0 ? 1 : 0;
		viewTransform.offY = ((Float) valueAnimator.getAnimatedValue()).floatValue();
		if (i4 != 1) {
			throw null;
		}
		return null;
	}

	/**
	 * Key sum 15; the instance goes into the array so that case 15 can bind the update listener to
	 * it.
	 */
	private ValueAnimator createScaleAnimator(float from, float to) {
		return (ValueAnimator) dispatch(new Object[]{this, from, to}, -724308839, 724308854, System.identityHashCode(this));
	}

	/**
	 * Key sum 3; the animator it returns carries no listener, so no instance is passed.
	 */
	private static ValueAnimator createAnimator(float from, float to) {
		return (ValueAnimator) dispatch(new Object[]{from, to}, -1214791634, 1214791637, (int) System.currentTimeMillis());
	}

	/**
	 * Backs setDimensions: w / h is divided in float and applied as a uniform scale through key
	 * sum 14 (initScale), so 1920 and 1080 give about 1.778. An h of zero gives infinity, or NaN
	 * when w is also zero.
	 */
	private static Object setRatioScale(Object[] objArr) {
		ViewTransform viewTransform = (ViewTransform) objArr[0];
		int intValue = ((Number) objArr[1]).intValue();
		int intValue2 = ((Number) objArr[2]).intValue();
		int i = flowState + 30 - 1;
		flowCounter = i % 128;
		int i1 = i % 2;
		dispatch(new Object[]{viewTransform, (float) intValue / intValue2}, -432182421, 432182435,
				System.identityHashCode(viewTransform));
		int i2 = flowCounter;
		int i3 = (i2 & 2) + (i2 | 2);
		int i4 = ~i3 + ((i3 & ~0) << 1);
		flowState = i4 % 128;
		if ((i4 % 2 != 0 ? 46 : 5) != 5) {
			int i5 = 33 / 0;
		}
		return null;
	}

	/**
	 * Key sum 14, as in setRatioScale: sets sX and sY to scale at once with no animation.
	 */
	private void applyScale(float scale) {
		dispatch(new Object[]{this, scale}, -432182421, 432182435, System.identityHashCode(this));
	}

	/**
	 * Update target of the X offset animator, reached with key sum 6 from onOffsetXAnimated; the
	 * animated value must be a Float, which the ofFloat animator from case 3 supplies.
	 */
	private static Object applyOffsetX(Object[] objArr) {
		ViewTransform viewTransform = (ViewTransform) objArr[0];
		ValueAnimator valueAnimator = (ValueAnimator) objArr[1];
		int i = flowState;
		int i1 = (i & 0x11) + (i | 0x11);
		flowCounter = i1 % 128;
		int i2 = i1 % 2 == 0 ? 0 : 1;
		viewTransform.offX = ((Float) valueAnimator.getAnimatedValue()).floatValue();
		if (i2 != 1) {
			int i3 = 30 / 0;
		}
		return null;
	}

	/**
	 * Case 2, used by getBaseHeight: returns the Integer that ViewMetrics.dispatch gives for these
	 * keys, unchanged.
	 */
	private static Object readClockValue(Object[] objArr) {
		int i = flowCounter;
		int i1 = i | 0x5f;
		int i2 = i1 << 1;
		int i3 = -(~(i & 0x5f) & i1);
		int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
		flowState = i4 % 128;
		int i5 = i4 % 2;
		int intValue = ((Integer) ViewMetrics.dispatch(new Object[0], 1343405665, -1343405662,
				(int) System.currentTimeMillis())).intValue();
		int i6 = flowCounter;
		int i7 = i6 ^ 0x4d;
		int i8 = ((i6 & 0x4d | i7) << 1) - i7;
		flowState = i8 % 128;
		if ((i8 % 2 != 0 ? 0 : 1) != 0) {
			return intValue;
		}
		int i9 = 58 / 0;
		return intValue;
	}

	/**
	 * Case 4, behind getOffsetX: returns offX boxed as a Float.
	 */
	private static Object readOffsetX(Object[] objArr) {
		ViewTransform viewTransform = (ViewTransform) objArr[0];
		int identityHashCode = System.identityHashCode(viewTransform);
		int i = 0xe4718517 ^ identityHashCode;
		int i1 = 0xe4718517 & identityHashCode;
		int i2 = i1 & i | i ^ i1;
		int i3 = i2 & ~0;
		int i4 = (~i2 | i3) & ~i3;
		int i5 = 0xe5b96a33 & i4;
		int i6 = (i4 | 0xe5b96a33) & ~i5;
		int i7 = -200180636 + (i6 & i5 | i6 ^ i5) * -948;
		int i8 = identityHashCode & ~0;
		int i9 = (i8 | ~identityHashCode) & ~i8;
		int i10 = i9 & 0xe5f9ef37 | 0xe5f9ef37 ^ i9;
		int i11 = -(-(((~i10 & ~0 | i10 & 0) & ~0 | i10 & 0) * -948));
		int i12 = i7 ^ i11;
		int i13 = (i11 & i7 | i12) << 1;
		int i14 = -i12;
		int i15 = (i13 ^ i14) + ((i13 & i14) << 1);
		int i16 = i15 & 0x52d6fdcc;
		int i17 = (i15 ^ 0x52d6fdcc | i16) << 1;
		int i18 = -((0x52d6fdcc | i15) & ~i16);
		int i19 = ((i17 | i18) << 1) - (i18 ^ i17);
		int identityHashCode1 = System.identityHashCode(viewTransform);
		int i20 = 0xfda0b797 ^ identityHashCode1 | 0xfda0b797 & identityHashCode1;
		int i21 = (i20 | 0xffffffff) & ~(i20 & ~0);
		int i22 = 0x1a0068 & i21;
		int i23 = (i21 | 0x1a0068) & ~i22;
		int i24 = -(-((i23 & i22 | i23 ^ i22) * -280));
		int i25 = (0x92d34586 & i24) + (i24 | 0x92d34586);
		int i26 = 0xfda0b797 ^ identityHashCode1;
		int i27 = ~identityHashCode1;
		int i28 = 0xfda0b797 & identityHashCode1;
		int i29 = i26 & i28 | i26 ^ i28;
		int i30 = i29 & 0;
		int i31 = (i29 | 0xffffffff) & ~(i29 & ~0) & ~0;
		int i32 = i31 & i30 | i30 ^ i31;
		int i33 = 0x7dbaa679 & identityHashCode1;
		int i34 = ~i33 & (0x7dbaa679 | identityHashCode1);
		int i35 = i33 & i34 | i34 ^ i33;
		int i36 = (i35 | 0xffffffff) & ~(i35 & ~0);
		int i37 = ~i36 & i32 | ~i32 & i36;
		int i38 = i32 & i36;
		int i39 = (i38 & i37 | i37 ^ i38) * 140;
		int i40 = (i25 & i39) + (i39 | i25);
		int i41 = 0xfdbab7ff & identityHashCode1;
		int i42 = (0xfdbab7ff | identityHashCode1) & ~i41;
		int i43 = i42 & i41 | i42 ^ i41;
		int i44 = i43 & 0;
		int i45 = ~i43 & ~0;
		int i46 = i45 & i44 | i44 ^ i45;
		int i47 = identityHashCode1 & 0;
		int i48 = ~(identityHashCode1 & ~0) & (identityHashCode1 | 0xffffffff) & ~0;
		int i49 = i47 & i48 | i47 ^ i48;
		int i50 = 0xfda0b797 ^ i49;
		int i51 = 0xfda0b797 & i49;
		int i52 = i51 & i50 | i50 ^ i51;
		int i53 = i52 & 0x82455986;
		int i54 = (i52 | 0x82455986) & ~i53;
		int i55 = i54 & i53 | i54 ^ i53;
		int i56 = (i55 | 0xffffffff) & ~(i55 & ~0);
		int i57 = i46 & i56;
		int i58 = (i56 | i46) & ~i57;
		int i59 = i58 & i57 | i58 ^ i57;
		int i60 = identityHashCode1 & 0;
		int i61 = i27 & ~0;
		int i62 = i60 & i61 | i60 ^ i61;
		int i63 = 0x7dbaa679 & i62;
		int i64 = (i62 | 0x7dbaa679) & ~i63;
		int i65 = i64 & i63 | i64 ^ i63;
		int i66 = i65 & 0x25f4868 | i65 ^ 0x25f4868;
		int i67 = i66 & ~0;
		int i68 = (~i66 | i67) & (~(i67 & ~0) & (i67 | 0xffffffff));
		int i69 = i59 & i68;
		int i70 = (i68 | i59) & ~i69;
		int i71 = -(-((i70 & i69 | i70 ^ i69) * 140));
		int i72 = -((i71 | 0xffffffff) & ~(i71 & ~0));
		int i73 = (i40 & i72) + (i72 | i40) - 0 - 1;
		float offX = viewTransform.offX;
		int i74 = flowCounter + 85;
		flowState = i74 % 128;
		if ((i74 % 2 != 0 ? 7 : 99) == 7) {
			throw null;
		}
		return offX;
	}

	/**
	 * Case 14 sets both scale fields to the given float in one step; it is the only writer of sX
	 * and sY outside the scale animation.
	 */
	private static Object initScale(Object[] objArr) {
		ViewTransform viewTransform = (ViewTransform) objArr[0];
		float floatValue = ((Number) objArr[1]).floatValue();
		int i = flowState + 91;
		flowCounter = i % 128;
		int i1 = i % 2 == 0 ? 9 : 20;
		viewTransform.sX = floatValue;
		viewTransform.sY = floatValue;
		if (i1 == 9) {
			int i2 = 30 / 0;
		}
		return null;
	}

	/**
	 * Case 7, used by getBaseWidth: returns the Integer from ViewMetrics.dispatch called with an
	 * empty argument array.
	 */
	private static Object readIntValue(Object[] objArr) {
		int i = flowState;
		int i1 = (i ^ 0x3e) + ((i & 0x3e) << 1) - 0 - 1;
		flowCounter = i1 % 128;
		int i2 = i1 % 2 == 0 ? 0 : 1;
		Object[] objArr2 = new Object[0];
		if (i2 != 1) {
			((Integer) ViewMetrics.dispatch(objArr2, -215157977, 215157979, (int) System.currentTimeMillis()))
					.intValue();
			throw null;
		}
		return ((Integer) ViewMetrics.dispatch(objArr2, -215157977, 215157979, (int) System.currentTimeMillis()))
				.intValue();
	}

	/**
	 * Key sum 7 (readIntValue); computeFitTransform uses this value as the view width.
	 */
	private static int getBaseWidth() {
		return ((Integer) dispatch(new Object[0], 620892173, -620892166, (int) System.currentTimeMillis())).intValue();
	}

	/**
	 * Key sum 2 (readClockValue); computeFitTransform uses this value as the view height.
	 */
	private static int getBaseHeight() {
		return ((Integer) dispatch(new Object[0], 1334060973, -1334060971, (int) System.currentTimeMillis())).intValue();
	}

	/**
	 * Case 10, behind fitToViewport: objArr holds the instance, the crop rect in source pixels and
	 * the source frame size. The source is first fitted into the view by aspect ratio, then the
	 * crop is measured in fitted pixels to get the zoom. Each offset target is the crop edge plus
	 * any half band of empty space, passed through case 13.
	 */
	private static Object computeFitTransform(Object[] objArr) {
		ViewTransform viewTransform = (ViewTransform) objArr[0];
		Rect rect = (Rect) objArr[1];
		Size size = (Size) objArr[2];
		int i = flowState;
		int i1 = i & 0x6f;
		int i2 = ((i ^ 0x6f | i1) << 1) - ~-((i | 0x6f) & ~i1) - 1;
		flowCounter = i2 % 128;
		int i3 = i2 % 2;
		// Both aspects are float divisions. A zero height makes an aspect infinite or NaN, and any
		// NaN makes the comparison below false, so the else branch runs.
		float sourceAspect = (float) size.getWidth() / size.getHeight();
		float viewAspect = (float) ((Integer) dispatch(new Object[0], 620892173, -620892166, (int) System.currentTimeMillis()))
				.intValue()
				/ ((Integer) dispatch(new Object[0], 1334060973, -1334060971, (int) System.currentTimeMillis())).intValue();
		float targetScale;
		float targetOffsetX;
		float targetOffsetY;
		// A source wider than the view is fitted to full width. Example: base 1080x1920 (aspect
		// 0.5625) and source 1920x1080 (about 1.778) give fittedSize 1080x607. A crop 960 pixels
		// wide is ratio 0.5, so cropWidth is 540 and crop height is (int)(540 / 0.5625) = 960, and
		// targetScale = 1920 / 960 = 2.0.
		if (viewAspect < sourceAspect) {
			Size fittedSize = new Size(getBaseWidth(), (int) (getBaseWidth() / sourceAspect));
			float cropRatio = (float) rect.width() / size.getWidth();
			int cropWidth = (int) (fittedSize.getWidth() * cropRatio);
			Size cropSize = new Size(cropWidth, (int) (cropWidth / viewAspect));
			targetScale = (float) ((Integer) dispatch(new Object[0], 1334060973, -1334060971, (int) System.currentTimeMillis()))
					.intValue() / cropSize.getHeight();
			// Converts rect.left from source to fitted pixels; in the example, a left of 480
			// becomes 480 * 1080 / 1920 = 270.
			float offsetLeft = rect.left * (fittedSize.getWidth() * 1.0F / size.getWidth());
			// The integer arithmetic from here to offsetBottom reduces to height - rect.bottom,
			// the source rows below the crop, with the identity hash cancelling out. That count is
			// then scaled to fitted pixels: with height 1080 and bottom 810, 270 rows become 270 *
			// 607 / 1080 = 151.75.
			int height = size.getHeight();
			int i5 = -rect.bottom;
			int identityHashCode = System.identityHashCode(viewTransform);
			int i6 = i5 * 399;
			int i7 = -(-(height * 399));
			int i8 = ((i6 ^ i7 | i6 & i7) << 1) - (~i6 & i7 | ~i7 & i6);
			int i9 = ~(i5 & ~0) & (i5 | 0xffffffff);
			int i10 = ~height;
			int i11 = i9 & i10 | ~i9 & height;
			int i12 = i9 & height;
			int i13 = i11 ^ i12 | i11 & i12;
			int i14 = height & ~0;
			int i15 = ~i14;
			int i16 = i15 & (height | 0xffffffff);
			int i17 = i16 & i5;
			int i18 = ~i17 & (i16 | i5);
			int i19 = ~(i18 ^ i17 | i17 & i18) | (i13 & 0 | (i13 & 0 | ~i13 & ~0) & ~0);
			int i20 = height & 0;
			int i21 = (height & 0 | i10 & ~0) & ~0;
			int i22 = i20 ^ i21 | i20 & i21;
			int i23 = i22 & identityHashCode | i22 ^ identityHashCode;
			int i24 = i23 & ~0;
			int i25 = (i24 & 0 | ~i24 & ~0) & (~i23 | i24);
			int i26 = i19 ^ i25;
			int i27 = i19 & i25;
			int i28 = (i27 & i26 | i26 ^ i27) * 398;
			int i29 = (i8 ^ i28) + ((i8 & i28) << 1);
			int i30 = i5 & height;
			int i31 = ~i30 & (i5 | height);
			int i32 = -(-((i30 & i31 | i31 ^ i30) * -1194));
			int i33 = i29 & i32;
			int i34 = (i29 ^ i32 | i33) << 1;
			int i35 = -((i32 | i29) & ~i33);
			int i36 = (i34 ^ i35) + ((i35 & i34) << 1);
			int i37 = identityHashCode & 0;
			int i38 = ~identityHashCode & ~0;
			int i39 = i37 & i38 | i37 ^ i38;
			int i40 = i39 & i10 | (~i39 & i10 | ~i10 & i39);
			int i41 = i40 & 0;
			int i42 = ~i40 & ~0;
			int i43 = i42 & i41 | i41 ^ i42;
			int i44 = ~i12 & (height | i9);
			int i45 = i44 & i12 | i44 ^ i12;
			int i46 = (i45 | 0xffffffff) & ~(i45 & ~0) & ~0 | i45 & 0;
			int i47 = ~i46 & i43 | ~i43 & i46;
			int i48 = i43 & i46;
			int i49 = i48 & i47 | i47 ^ i48;
			int i50 = (i14 & 0 | i15 & ~0) & (i10 | i14);
			int i51 = i50 & i5 | i50 ^ i5;
			int i52 = i51 & 0;
			int i53 = (~i51 & ~0 | i51 & 0) & ~0;
			int i54 = i53 & i52 | i52 ^ i53;
			int i55 = -(-((i49 & i54 | i49 ^ i54) * 398));
			int i56 = i36 & i55;
			float offsetBottom = (((i55 | i36) & ~i56) - ~(i56 << 1) - 1) * (fittedSize.getHeight() * 1.0F / size.getHeight());
			// i57 is baseHeight - fittedHeight + 1, and the expression in the Y argument below
			// subtracts that 1 again. The Y target therefore starts from the half band, (1920 -
			// 607) / 2 = 656.5 in the example, plus offsetBottom.
			int i57 = ((Integer) dispatch(new Object[0], 1334060973, -1334060971, (int) System.currentTimeMillis()))
					.intValue() - ~-fittedSize.getHeight();
			float baseWidth = ((Integer) dispatch(new Object[0], 620892173, -620892166, (int) System.currentTimeMillis()))
					.intValue();
			// No band is added to X here because the fitted width equals the base width.
			targetOffsetX = ((Float) dispatch(new Object[]{offsetLeft, baseWidth, targetScale}, -1463099538, 1463099551,
					(int) System.currentTimeMillis())).floatValue();
			float baseHeight = ((Integer) dispatch(new Object[0], 1334060973, -1334060971, (int) System.currentTimeMillis()))
					.intValue();
			targetOffsetY = ((Float) dispatch(new Object[]{(((i57 | 0xffffffff) << 1) - ~i57) / 2.0F + offsetBottom, baseHeight, targetScale},
					-1463099538, 1463099551, (int) System.currentTimeMillis())).floatValue();
			int i58 = flowState;
			int i59 = (i58 & 0x4d) + (i58 | 0x4d);
			flowCounter = i59 % 128;
			int i60 = i59 % 2;
		} else {
			// Otherwise the source is fitted to full height, the crop is measured by its height,
			// and the empty band goes to X instead of Y.
			Size fittedSize = new Size((int) (getBaseHeight() * sourceAspect), getBaseHeight());
			float cropRatio = (float) rect.height() / size.getHeight();
			int cropHeight = (int) (fittedSize.getHeight() * cropRatio);
			Size cropSize = new Size((int) (cropHeight * viewAspect), cropHeight);
			targetScale = (float) ((Integer) dispatch(new Object[0], 1334060973, -1334060971, (int) System.currentTimeMillis()))
					.intValue() / cropSize.getHeight();
			float offsetLeft = rect.left * (fittedSize.getWidth() * 1.0F / size.getWidth());
			int height = size.getHeight();
			// As in the other branch, this sum is height - rect.bottom, scaled by fitted height
			// over source height.
			int i5 = -rect.bottom;
			int i6 = height & i5;
			int i7 = (height ^ i5 | i6) << 1;
			int i8 = -((height | i5) & ~i6);
			float offsetBottom = ((i7 ^ i8) + ((i8 & i7) << 1)) * (fittedSize.getHeight() * 1.0F / size.getHeight());
			int intValue = ((Integer) dispatch(new Object[0], 620892173, -620892166, (int) System.currentTimeMillis()))
					.intValue();
			// The arithmetic through i77 reduces to baseWidth - fittedWidth, so the X argument
			// below is half the horizontal band plus offsetLeft. For example, base 1920x1080 and a
			// 1080x1920 source give fittedWidth (int)(1080 * 0.5625) = 607 and a half band of
			// 656.5.
			int i9 = -fittedSize.getWidth();
			int identityHashCode = System.identityHashCode(viewTransform);
			int i10 = i9 * -496;
			int i11 = -(-(intValue * -496));
			int i12 = (i10 ^ i11 | i10 & i11) << 1;
			int i13 = -(~i10 & i11 | ~i11 & i10);
			int i14 = (i12 & i13) + (i13 | i12);
			int i15 = ~i9;
			int i16 = i9 & 0 | i15 & ~0;
			int i17 = intValue & 0;
			int i18 = ~intValue;
			int i19 = i18 & ~0;
			int i20 = i17 | i19;
			int i21 = i16 & i20;
			int i22 = (i20 | i16) & ~i21;
			int i23 = i22 & i21 | i22 ^ i21;
			int i24 = i23 & ~0;
			int i25 = -(-(((~i23 | i24) & (~i24 & ~0 | i24 & 0)) * 497));
			int i26 = i14 & i25;
			int i27 = i26 - ~-(-(i14 ^ i25 | i26)) - 1;
			int i28 = ~(i9 & ~0) & (i9 | 0xffffffff);
			int i29 = intValue & ~0;
			int i30 = i18 | i29;
			int i31 = (i29 & 0 | ~i29 & ~0) & i30;
			int i32 = i28 ^ i31 | i31 & i28;
			int i33 = ~identityHashCode;
			int i34 = i32 & i33 | ~i32 & identityHashCode;
			int i35 = i32 & identityHashCode;
			int i36 = i34 ^ i35 | i34 & i35;
			int i37 = i36 & ~0;
			int i38 = i17 & i19 | i17 ^ i19;
			int i39 = identityHashCode & 0;
			int i40 = (i33 & ~0 | i39) & ~0;
			int i41 = i39 & i40 | i39 ^ i40;
			int i42 = ~i38 & i41 | ~i41 & i38 | i38 & i41;
			int i43 = i15 & i42 | ~i42 & i9;
			int i44 = i42 & i9;
			int i45 = i44 & i43 | i43 ^ i44;
			int i46 = i45 & ~0;
			int i47 = ((~i45 | i46) & ~i46 | (i36 | 0xffffffff) & (i37 & 0 | ~i37 & ~0)) * 497;
			int i48 = (~i47 & i27 | ~i27 & i47) - ~-(-((i47 & i27) << 1)) - 1;
			int i49 = i9 & 0;
			int i50 = i28 & ~0;
			int i51 = i49 & i50 | i49 ^ i50;
			int i52 = identityHashCode & 0;
			int i53 = i40 & i52 | i52 ^ i40;
			int i54 = i51 ^ i53;
			int i55 = i51 & i53;
			int i56 = ~(i55 & i54 | i54 ^ i55);
			int i57 = i9 & 0 | i16 & ~0;
			int i58 = i57 & i18 | ~i57 & intValue;
			int i59 = i57 & intValue;
			int i60 = i59 & i58 | i58 ^ i59;
			int i61 = i60 & 0;
			int i62 = (~i60 & ~0 | i61) & ~0;
			int i63 = i62 & i61 | i61 ^ i62;
			int i64 = i56 & i63;
			int i65 = (i56 | i63) & ~i64;
			int i66 = i65 & i64 | i65 ^ i64;
			int i67 = ~(i29 & ~0) & (i29 | 0xffffffff) & i30;
			int i68 = i67 ^ i9;
			int i69 = i9 & i67;
			int i70 = i69 & i68 | i68 ^ i69;
			int i71 = i70 & identityHashCode;
			int i72 = (i70 | identityHashCode) & ~i71;
			int i73 = i72 & i71 | i72 ^ i71;
			int i74 = i73 & 0;
			int i75 = (i73 | 0xffffffff) & ~(i73 & ~0) & ~0;
			int i76 = i75 & i74 | i74 ^ i75;
			int i77 = -(-((i76 & i66 | i66 ^ i76) * 497));
			float baseWidth = ((Integer) dispatch(new Object[0], 620892173, -620892166, (int) System.currentTimeMillis()))
					.intValue();
			targetOffsetX = ((Float) dispatch(new Object[]{(i48 - (~i77 & ~0 | i77 & 0) - 0 - 1) / 2.0F + offsetLeft, baseWidth, targetScale},
					-1463099538, 1463099551, (int) System.currentTimeMillis())).floatValue();
			float baseHeight = ((Integer) dispatch(new Object[0], 1334060973, -1334060971, (int) System.currentTimeMillis()))
					.intValue();
			targetOffsetY = ((Float) dispatch(new Object[]{offsetBottom, baseHeight, targetScale}, -1463099538, 1463099551,
					(int) System.currentTimeMillis())).floatValue();
			int i78 = flowState;
			int i79 = i78 & ~0x5b | ~i78 & 0x5b;
			int i80 = (i78 & 0x5b) << 1;
			int i81 = (i79 & i80) + (i80 | i79);
			flowCounter = i81 % 128;
			int i82 = i81 % 2;
		}
		// Start values are read from the current fields, so a call made while an animation runs
		// starts from wherever that animation has reached.
		ViewTransform target = viewTransform;
		ValueAnimator scaleAnimator = (ValueAnimator) dispatch(new Object[]{target, target.sX, targetScale}, -724308839, 724308854,
				System.identityHashCode(target));
		// Case 3 gives the offset animators no listeners, so they are attached here; the scale
		// animator already got its listener in case 15.
		ValueAnimator offsetXAnimator = (ValueAnimator) dispatch(new Object[]{target.offX, targetOffsetX}, -1214791634, 1214791637,
				(int) System.currentTimeMillis());
		ValueAnimator offsetYAnimator = (ValueAnimator) dispatch(new Object[]{target.offY, targetOffsetY}, -1214791634, 1214791637,
				(int) System.currentTimeMillis());
		offsetXAnimator.addUpdateListener(update -> target.onOffsetXAnimated(update));
		offsetYAnimator.addUpdateListener(update -> target.onOffsetYAnimated(update));
		AnimatorSet animatorSet = new AnimatorSet();
		// play(...).with(...) runs all three together, each with the same 400 ms duration, so they
		// finish at once.
		animatorSet.play(scaleAnimator).with(offsetXAnimator).with(offsetYAnimator);
		// Starting is posted to the main looper, so fitToViewport returns before any animation
		// begins and the fields change only afterwards.
		new Handler(Looper.getMainLooper()).post(() -> startAnimatorSet(animatorSet));
		int i4 = flowState;
		int i5 = (i4 & ~0x61 | ~i4 & 0x61) - ~((i4 & 0x61) << 1) - 1;
		flowCounter = i5 % 128;
		if ((i5 % 2 == 0 ? 1 : 0) != 0) {
			throw null;
		}
		return null;
	}

	/**
	 * Key sum 12; case 15 binds this as the scale animator's update listener.
	 */
	private void onScaleAnimated(ValueAnimator valueAnimator) {
		dispatch(new Object[]{this, valueAnimator}, -1303818563, 1303818575, System.identityHashCode(this));
	}

	/**
	 * Key sum 9 (runAnimatorSet); called from the runnable posted to the main looper.
	 */
	private static void startAnimatorSet(AnimatorSet animatorSet) {
		dispatch(new Object[]{animatorSet}, -311576870, 311576879, (int) System.currentTimeMillis());
	}

	/**
	 * Starts the set; because it runs from the main-looper post, the animators and their listeners
	 * work on the main thread.
	 */
	private static Object runAnimatorSet(Object[] objArr) {
		AnimatorSet animatorSet = (AnimatorSet) objArr[0];
		int i = flowCounter + 119 - 1;
		int i1 = (i & ~0) + (i | 0xffffffff);
		flowState = i1 % 128;
		int i2 = i1 % 2;
		animatorSet.start();
		int i3 = flowCounter + 17;
		flowState = i3 % 128;
		if ((i3 % 2 == 0 ? 0 : 1) != 0) {
			int i4 = 86 / 0;
		}
		return null;
	}

	/**
	 * Key sum 1 (applyOffsetY); bound as the Y offset listener in computeFitTransform.
	 */
	private void onOffsetYAnimated(ValueAnimator valueAnimator) {
		dispatch(new Object[]{this, valueAnimator}, -1871794633, 1871794634, System.identityHashCode(this));
	}

	/**
	 * Key sum 6 (applyOffsetX); bound as the X offset listener in computeFitTransform.
	 */
	private void onOffsetXAnimated(ValueAnimator valueAnimator) {
		dispatch(new Object[]{this, valueAnimator}, 800682904, -800682898, System.identityHashCode(this));
	}

	/**
	 * Key sum 16 routes to readScaleY, so this returns sY; because every writer sets sX and sY
	 * together, the value equals sX.
	 */
	public final float getScaleX() {
		return ((Float) dispatch(new Object[]{this}, 139777548, -139777532, System.identityHashCode(this))).floatValue();
	}

	/**
	 * Case 16: returns sY boxed as a Float.
	 */
	private static Object readScaleY(Object[] objArr) {
		ViewTransform viewTransform = (ViewTransform) objArr[0];
		int i = flowState;
		int i1 = i & 0x6d;
		int i2 = (~i1 & (i | 0x6d)) - ~-(-(i1 << 1)) - 1;
		flowCounter = i2 % 128;
		int i3 = i2 % 2 == 0 ? 61 : 72;
		float sY = viewTransform.sY;
		if (i3 == 61) {
			throw null;
		}
		int i4 = (i & 0x78) + (i | 0x78);
		int i5 = (i4 & ~0) + (i4 | 0xffffffff);
		flowCounter = i5 % 128;
		int i6 = i5 % 2;
		return sY;
	}

	/**
	 * Key sum 10 (computeFitTransform); rect is the crop in source pixels and size is the source
	 * frame size. The call only schedules animations, and the getters reflect the result only as
	 * the animations progress.
	 */
	public final void fitToViewport(Rect rect, Size size) {
		dispatch(new Object[]{this, rect, size}, 1902739602, -1902739592, System.identityHashCode(this));
	}

	/**
	 * Key sum 0 matches no case and falls to the default, readScaleX, so this returns sX.
	 */
	public final float getScaleY() {
		return ((Float) dispatch(new Object[]{this}, 1878783436, -1878783436, System.identityHashCode(this))).floatValue();
	}

	/**
	 * Key sum 13; computeFitTransform makes the same call inline for both offset targets.
	 */
	private static float computeScaledValue(float offset, float baseSize, float scale) {
		return ((Float) dispatch(new Object[]{offset, baseSize, scale}, -1463099538, 1463099551, (int) System.currentTimeMillis()))
				.floatValue();
	}

	/**
	 * Key sum 4 (readOffsetX).
	 */
	public final float getOffsetX() {
		return ((Float) dispatch(new Object[]{this}, -2142065523, 2142065527, System.identityHashCode(this))).floatValue();
	}

	/**
	 * Key sum 11, the case that returns offY.
	 */
	public final float getOffsetY() {
		return ((Float) dispatch(new Object[]{this}, 584899493, -584899482, System.identityHashCode(this))).floatValue();
	}

	@Override
	public final String toString() {
		// Key sum 8, the case that formats all four fields.
		return (String) dispatch(new Object[]{this}, 104133540, -104133532, System.identityHashCode(this));
	}
}
