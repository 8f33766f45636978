/*
 * Supplies the pixel-normalizing operator that ImageClassifier creates lazily before resizing and
 * running images.
 */
package app.classifier

import org.tensorflow.lite.support.common.TensorOperator
import org.tensorflow.lite.support.common.ops.NormalizeOp

internal object ImageNormalizerProvider : () -> TensorOperator {
    /**
     * Computes (x - 127.5) / 127.5, so pixel 0 becomes -1 and 255 becomes 1.
     */
    override fun invoke(): TensorOperator = NormalizeOp(127.5f, 127.5f)
}
