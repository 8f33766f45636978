/*
 * Custom View that outlines up to four rectangles, each in its own colour. The constructors, bound
 * setters and refreshView all call the static dispatch method, which picks a handler from the sum
 * of its two int keys. Construction builds four stroke Paints (green, red, magenta, blue), each
 * setter stores the Rect for one slot, and onDraw outlines every non-null slot in a fixed order.
 * The setters do not redraw; refreshView does that through invalidate. Two static counters, shared
 * by all instances, are rewritten on almost every call.
 */
package com.jallelor.sdk.protected_;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class RectOverlayView extends View {
    // Shared counters that drive the guard branches below
    private static int stateA = 1;
    private static int stateB;
    /**
     * Each Rect slot stays null until its setter runs, and onDraw skips a null slot.
     */
    private Rect primaryRect;
    private Paint primaryPaint;
    private Paint quaternaryPaint;
    private Paint secondaryPaint;
    private Paint tertiaryPaint;
    private Rect secondaryRect;
    private Rect tertiaryRect;
    private Rect quaternaryRect;

    public RectOverlayView(Context context) {
        super(context);
        // The keys sum to 4, so this runs initPaints and all four Paints exist before any draw;
        // the other constructors do the same.
        dispatch(new Object[]{this}, 1014607382, -1014607378, System.identityHashCode(this));
    }

    public RectOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dispatch(new Object[]{this}, 1014607382, -1014607378, System.identityHashCode(this));
    }

    public RectOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dispatch(new Object[]{this}, 1014607382, -1014607378, System.identityHashCode(this));
    }

    /**
     * Handler for sum 0, from setPrimaryBounds, and the default for any sum outside 1 to 6;
     * args[0] is the view and args[1] the Rect, stored as given, so later changes to that Rect
     * show on the next draw.
     */
    private static Object storePrimaryRect(Object[] args) {
        int i = 0;
        RectOverlayView view = (RectOverlayView) args[0];
        Rect rect = (Rect) args[1];
        int i1 = stateB;
        int i2 = i1 & ~9 | ~i1 & 9;
        int i3 = (i1 & 9) << 1;
        // i2 is stateB ^ 9 and i3 is 2(stateB & 9), so i4 = stateB + 9.
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        int i5 = i4 % 128;
        stateA = i5;
        int i6 = i4 % 2 == 0 ? 65 : 36;
        view.primaryRect = rect;
        if (i6 == 65) {
            int i7 = 98 / 0;
        }
        int i7 = i5 & 0x73;
        int i8 = ~i7 & (i5 | 0x73);
        int i9 = -(-(i7 << 1));
        // i8 is i5 ^ 0x73 and i9 is 2(i5 & 0x73), so i10 = i5 + 115.
        int i10 = (i8 ^ i9) + ((i9 & i8) << 1);
        stateB = i10 % 128;
        if ((i10 % 2 == 0 ? 1 : i) == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Handler for sum 2, from setSecondaryBounds.
     */
    private static Object storeSecondaryRect(Object[] args) {
        RectOverlayView view = (RectOverlayView) args[0];
        Rect rect = (Rect) args[1];
        int i = stateB;
        int i1 = ((i | 8) << 1) - (i ^ 8);
        // i1 is stateB + 8, and (i1 & ~0) + (i1 | 0xffffffff) is i1 + (-1), so stateA becomes
        // stateB + 7.
        int i2 = (i1 & ~0) + (i1 | 0xffffffff);
        stateA = i2 % 128;
        int i3 = i2 % 2 == 0 ? 7 : 66;
        view.secondaryRect = rect;
        if (i3 != 66) {
            throw null;
        }
        return null;
    }

    /**
     * Handler for sum 3: a new Paint with an 8-pixel STROKE style, so shapes drawn with it are
     * outlines; the caller sets the colour.
     */
    private static Object buildStrokePaint(Object[] args) {
        Paint paint = new Paint();
        paint.setStrokeWidth(8.0f);
        paint.setStyle(Paint.Style.STROKE);
        int i = stateA;
        int i1 = i & 0x53;
        int i2 = i ^ 0x53 | i1;
        // i3 = (i & 0x53) + (i | 0x53) = stateA + 83.
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        stateB = i3 % 128;
        if ((i3 % 2 != 0 ? 0 : 1) == 0) {
            throw null;
        }
        return paint;
    }

    /**
     * Case 4 of dispatch.
     */
    private static Object initPaints(Object[] args) {
        // Each slot gets its own Paint from dispatch sum 3 (-516065305 + 516065308), so changing
        // one colour leaves the others alone; the time argument plays no part in the choice.
        RectOverlayView view = (RectOverlayView) args[0];
        int i = stateA + 76 - 1;
        stateB = i % 128;
        int i1 = i % 2;
        (view.tertiaryPaint = (Paint) dispatch(new Object[0], -516065305, 516065308, (int) System.currentTimeMillis()))
                .setColor(Color.GREEN);
        (view.secondaryPaint = (Paint) dispatch(new Object[0], -516065305, 516065308, (int) System.currentTimeMillis()))
                .setColor(Color.RED);
        (view.quaternaryPaint = (Paint) dispatch(new Object[0], -516065305, 516065308, (int) System.currentTimeMillis()))
                .setColor(Color.MAGENTA);
        (view.primaryPaint = (Paint) dispatch(new Object[0], -516065305, 516065308, (int) System.currentTimeMillis()))
                .setColor(Color.BLUE);
        int i2 = stateA;
        // (i2 ^ 0x47) + 2(i2 & 0x47) = stateA + 71.
        int i3 = (i2 & ~0x47 | ~i2 & 0x47) + ((i2 & 0x47) << 1);
        stateB = i3 % 128;
        if ((i3 % 2 != 0 ? 0 : 1) != 1) {
            int i4 = 47 / 0;
        }
        return null;
    }

    /**
     * Handler for sum 6, from setTertiaryBounds.
     */
    private static Object storeTertiaryRect(Object[] args) {
        RectOverlayView view = (RectOverlayView) args[0];
        Rect rect = (Rect) args[1];
        int i = stateB;
        int i1 = (i ^ 0x32) + ((i & 0x32) << 1);
        // i1 = stateB + 50 and i2 = i1 - 1, so stateA becomes stateB + 49.
        int i2 = (i1 & ~0) + (i1 | 0xffffffff);
        stateA = i2 % 128;
        int i3 = i2 % 2 == 0 ? 70 : 84;
        view.tertiaryRect = rect;
        if (i3 != 84) {
            throw null;
        }
        return null;
    }

    /**
     * Returns a fresh stroke Paint through dispatch sum 3.
     */
    private static Paint createStrokePaint() {
        return (Paint) dispatch(new Object[0], -516065305, 516065308, (int) System.currentTimeMillis());
    }

    // The selected case works out to keyA + keyB; hash does not affect it
    public static Object dispatch(Object[] args, int keyA, int keyB, int hash) {
        int i3 = keyA | keyB;
        int i4 = ~keyA;
        int i5 = i4 | ~hash;
        int i6 = ~(hash | i3);
        // Cases 1 and 5 break out and return this null; every other case returns its handler's
        // result.
        Object o = null;
        int i7;
        // Each bit of this expression works out to that bit of keyA plus keyB, so the sum is exact
        // modulo 2^32; for example setTertiaryBounds passes -720469116 and 720469122, which sum to
        // 6 and reach storeTertiaryRect.
        switch (keyA * 503 + keyB * 503 + i3 * -502 + (~(~keyB | i4) | ~i5 | i6) * -502 + (~(i5 | keyB) | i6) * 502) {
            case 1:
                {
                    // Sum 1 comes from refreshView; invalidate schedules onDraw, which the bound
                    // setters never request themselves.
                    View view = (RectOverlayView) args[0];
                    int i8 = stateB;
                    int i9 = i8 ^ 0x7d;
                    int i10 = -(-((i8 & 0x7d) << 1));
                    // i9 + i10 = (stateB ^ 0x7d) + 2(stateB & 0x7d) = stateB + 125.
                    int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
                    stateA = i11 % 128;
                    int i12 = i11 % 2;
                    view.invalidate();
                    i7 = stateA + 119;
                    stateB = i7 % 128;
                    break;
                }
            case 2:
                return storeSecondaryRect(args);
            case 3:
                return buildStrokePaint(args);
            case 4:
                return initPaints(args);
            case 5:
                {
                    // Sum 5 comes from setQuaternaryBounds and is stored inline rather than
                    // through a helper.
                    RectOverlayView view = (RectOverlayView) args[0];
                    Rect rect = (Rect) args[1];
                    int i8 = stateA;
                    int i9 = (i8 & 0x39) + (i8 | 0x39);
                    int i10 = i9 % 128;
                    stateB = i10;
                    int i11 = i9 % 2;
                    view.quaternaryRect = rect;
                    int i12 = i10 & 0x7b;
                    // (i10 & 0x7b) + (i10 | 0x7b) = i10 + 123.
                    i7 = i12 + (i10 ^ 0x7b | i12);
                    stateA = i7 % 128;
                    break;
                }
            case 6:
                return storeTertiaryRect(args);
            default:
                return storePrimaryRect(args);
        }
        int i8 = i7 % 2;
        return o;
    }

    /**
     * Runs initPaints again, replacing all four Paints with new ones in the default colours.
     */
    private void setUpPaints() {
        dispatch(new Object[]{this}, 1014607382, -1014607378, System.identityHashCode(this));
    }

    /**
     * Each setter only stores the Rect; it appears after the next draw, for example after
     * refreshView.
     */
    public final void setPrimaryBounds(Rect rect) {
        dispatch(new Object[]{this, rect}, -1124167639, 1124167639, System.identityHashCode(this));
    }

    public final void setTertiaryBounds(Rect rect) {
        dispatch(new Object[]{this, rect}, -720469116, 720469122, System.identityHashCode(this));
    }

    public final void setSecondaryBounds(Rect rect) {
        dispatch(new Object[]{this, rect}, -439799861, 439799863, System.identityHashCode(this));
    }

    public final void setQuaternaryBounds(Rect rect) {
        // The magenta slot is drawn as an outline with no centre mark.
        dispatch(new Object[]{this, rect}, 2144169393, -2144169388, System.identityHashCode(this));
    }

    @Override // android.view.View
    public void draw(Canvas canvas) {
        int i = stateB;
        int i1 = i & 0x39;
        // (i | 0x39) doubled, minus (i ^ 0x39), gives stateA = stateB + 57.
        int i2 = ((i ^ 0x39 | i1) << 1) - ~-((i | 0x39) & ~i1) - 1;
        stateA = i2 % 128;
        int i3 = i2 % 2 == 0 ? 1 : 0;
        super.draw(canvas);
        if (i3 == 1) {
            throw null;
        }
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        int i = stateB;
        int i1 = (i | 0x27) << 1;
        int i2 = -(i ^ 0x27);
        // i1 + i2 = 2(i | 0x27) - (i ^ 0x27) = stateB + 39.
        int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
        stateA = i3 % 128;
        if ((i3 % 2 == 0 ? 3 : 18) != 18) {
            throw null;
        }
        // Slots are drawn tertiary, secondary, primary, quaternary, so where rectangles overlap a
        // later outline is painted over an earlier one.
        Rect tertiary = this.tertiaryRect;
        if ((tertiary != null ? 16 : 63) != 63) {
            // This reuses the stateB value read at the top, so stateA becomes that value + 25
            // rather than a fresh sum.
            i += 26;
            int i4 = i - 1;
            stateA = i4 % 128;
            int i5 = i4 % 2;
            canvas.drawRect(tertiary, tertiaryPaint);
            // The radius-4 circle at the exact centre uses the stroke Paint, so it shows as a
            // small ring in the slot colour.
            canvas.drawCircle(this.tertiaryRect.exactCenterX(), this.tertiaryRect.exactCenterY(), 4.0f, tertiaryPaint);
            int i6 = stateA + 121;
            stateB = i6 % 128;
            int i7 = i6 % 2;
        }
        Rect secondary = this.secondaryRect;
        if ((secondary != null ? 1 : 0) == 1) {
            // stateB becomes stateA + 101.
            int i4 = stateA + 102 - 1;
            stateB = i4 % 128;
            int i5 = i4 % 2;
            canvas.drawRect(secondary, secondaryPaint);
            canvas.drawCircle(this.secondaryRect.exactCenterX(), this.secondaryRect.exactCenterY(), 4.0f, secondaryPaint);
            int i6 = stateA;
            int i7 = i6 & 0x5f;
            // i7 + (i6 ^ 0x5f | i7) = stateA + 95.
            int i8 = i7 + (i6 ^ 0x5f | i7);
            stateB = i8 % 128;
            int i9 = i8 % 2;
        }
        Rect rect = primaryRect;
        if ((rect != null ? 1 : 0) != 0) {
            int i4 = stateB;
            // This gives stateB + 11.
            int i5 = ((i4 | 0xb) << 1) - (i4 ^ 0xb);
            stateA = i5 % 128;
            if ((i5 % 2 == 0 ? 0 : 1) != 0) {
                // Both branches issue the same outline and centre ring.
                canvas.drawRect(rect, primaryPaint);
                canvas.drawCircle(primaryRect.exactCenterX(), primaryRect.exactCenterY(), 4.0f, primaryPaint);
            } else {
                canvas.drawRect(rect, primaryPaint);
                canvas.drawCircle(primaryRect.exactCenterX(), primaryRect.exactCenterY(), 4.0f, primaryPaint);
                int i6 = 43 / 0;
            }
            int i6 = stateB;
            int i7 = (i6 & 0x3a) + (i6 | 0x3a);
            // i7 is stateB + 58 and i8 is i7 - 1, so stateA becomes stateB + 57.
            int i8 = (i7 & ~0) + (i7 | 0xffffffff);
            stateA = i8 % 128;
            int i9 = i8 % 2;
        }
        Rect quaternary = this.quaternaryRect;
        if ((quaternary != null ? 1 : 0) == 1) {
            int i4 = stateA;
            int i5 = i4 & 0x1f;
            // i5 - ~x - 1 equals i5 + x, so this gives (i4 & 0x1f) + (i4 | 0x1f) = stateA + 31.
            int i6 = i5 - ~(i4 ^ 0x1f | i5) - 1;
            stateB = i6 % 128;
            int i7 = i6 % 2;
            // The quaternary slot gets only its outline, with no centre circle.
            canvas.drawRect(quaternary, quaternaryPaint);
            // stateB is overwritten here with stateA + 61.
            int i8 = stateA + 62 - 1;
            stateB = i8 % 128;
            int i9 = i8 % 2;
        }
        int i4 = stateA;
        int i5 = (i4 ^ 0x65 | i4 & 0x65) << 1;
        int i6 = -(~i4 & 0x65 | i4 & ~0x65);
        // i5 is 2(i4 | 0x65) and i6 is -(i4 ^ 0x65), so i7 = stateA + 101.
        int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
        stateB = i7 % 128;
        if ((i7 % 2 != 0 ? 54 : 75) != 54) {
            return;
        }
        int i8 = 78 / 0;
    }

    /**
     * Requests a redraw through dispatch sum 1 (550341544 - 550341543); call it after changing any
     * bounds.
     */
    public final void refreshView() {
        dispatch(new Object[]{this}, 550341544, -550341543, System.identityHashCode(this));
    }
}
