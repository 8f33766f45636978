package com.jallelor.sdk.preview;

import android.graphics.Color;
import android.util.Size;

import com.jallelor.sdk.cameray.Orientation;
import com.jallelor.sdk.capture.CaptureSession;

public final class PreviewCropper {
   /**
    * Fits the largest rectangle with the aspect ratio of {@code effective} into the given area and centres it there.
    * @param effective size whose aspect ratio is kept; width and height are swapped unless the orientation is portrait
    * @param previewFullWidth width of the area, sign ignored
    * @param previewScale height of the area, sign ignored
    * @param orientation decides whether {@code effective} is used as is or rotated
    * @return width, height, left and top of the centred rectangle
    */
   public static CaptureSession cropForOrientation(Size effective, int previewFullWidth, int previewScale, Orientation orientation) {
      int width;
      int height;
      if (orientation.isPortrait()) {
         width = effective.getWidth();
         height = effective.getHeight();
      } else {
         width = effective.getHeight();
         height = effective.getWidth();
      }
      int scaledPreviewFullWidth;
      int scaledPreviewWidth;
      int rollW = Math.abs(previewFullWidth);
      int rollH = Math.abs(previewScale);
      // The ratio is computed in double because integer division would turn 480/640 into 0.
      double ratio = (double) height / width;
      // For a portrait 640x480 in a 1080x1920 area, the ratio is 0.75 and this gives 810. Since
      // 1920 > 810, the result is 1080x810 with top offset 555.
      int arPreviewFullWidth = (int) (rollW * ratio);
      if (rollH > arPreviewFullWidth) {
         // Full width fits; the height follows from the aspect ratio.
         scaledPreviewFullWidth = rollW;
         scaledPreviewWidth = arPreviewFullWidth;
      } else {
         // Full height fits; the width follows from the aspect ratio.
         scaledPreviewFullWidth = (int) (rollH / ratio);
         scaledPreviewWidth = rollH;
      }
      // Integer division rounds the offsets down, so an odd leftover puts the extra pixel on the
      // right or bottom.
      int left_v = (rollW - scaledPreviewFullWidth) / 2;
      int top_v = (rollH - scaledPreviewWidth) / 2;
      return new CaptureSession(scaledPreviewFullWidth, scaledPreviewWidth, left_v, top_v);
   }

   /**
    * Shifts each colour channel by 153, wrapping modulo 255.
    */
   public static int adjustColor(int color) {
      // A channel of 200 becomes 353 % 255 = 98.
      int red = (Color.red(color) + 153) % 255;
      int green = (Color.green(color) + 153) % 255;
      int blue = (Color.blue(color) + 153) % 255;
      return Color.rgb(red, green, blue);
   }

   /**
    * Returns the red, green and blue channels of the colour scaled to 0..1.
    */
   public static float[] toNormalizedRgb(int color) {
      int red = Color.red(color);
      int green = Color.green(color);
      int blue = Color.blue(color);
      // The float divisor keeps fractions, so 255 maps to exactly 1.0.
      return new float[]{red / 255f, green / 255f, blue / 255f};
   }
}
