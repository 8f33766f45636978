/*
 * Turns the current camera frame into a bitmap rotated to the capture scope's orientation and
 * publishes it on that scope's shared bitmap flow; orientation and flow both come from the one
 * FaceCaptureScope passed in.
 */
package com.jallelor.sdk.sensor

import android.graphics.Bitmap
import com.jallelor.sdk.cameray.CameraFrame2
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.utils.BitmapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

internal class BitmapFrameEmitter(
   private val processor: FaceCaptureScope,
   private val session: CameraFrame2
) {
   // Frames that arrive while no orientation is known are dropped
   private suspend fun emitFrame() {
      val orientation: Orientation? = this.processor.currentOrientation
      if (orientation != null) {
         val bitmapFlow: MutableSharedFlow<Bitmap> = this.processor.bitmapState
         val bitmap: Bitmap = BitmapUtils.orientedBitmap(this.session.frameImage(), orientation)
         // emit may suspend the caller until the shared flow can take the bitmap, depending on its
         // buffer settings.
         bitmapFlow.emit(bitmap)
      }
   }

   /**
    * Each call emits at most one frame and reads the orientation afresh.
    */
   suspend operator fun invoke(scope: CoroutineScope) {
      emitFrame()
   }
}
