package app.classifier

import common.TensorTransform
import normalize.NormalizeTransform

/**
 * Used as a lazy initializer, so the transform is built on the first preprocess.
 */
internal object ImageNormalizerProvider : () -> TensorTransform {
    override fun invoke(): TensorTransform = NormalizeTransform(127.5f, 127.5f)
}
