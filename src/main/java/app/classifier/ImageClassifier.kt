package app.classifier

import android.content.Context
import android.graphics.Bitmap
import com.dorlemex.documentdetector.controller.utils.JniHelper
import controller.DocumentController
import java.nio.MappedByteBuffer
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.common.FileUtil
import org.tensorflow.lite.support.common.TensorOperator
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeOp
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

class ImageClassifier(private val appContext: Context) {
    private val inputShape: IntArray by lazy { interpreter.getInputTensor(0).shape() }
    /**
     * Index 2 of the shape is taken as width and index 1 as height, read on the first preprocess.
     */
    private val inputWidth: Int by lazy { inputShape[2] }
    private val inputHeight: Int by lazy { inputShape[1] }
    private val modelBuffer: MappedByteBuffer by lazy { FileUtil.loadMappedFile(appContext, "MobNetV2.tflite") }
    private val normalizer: TensorOperator by lazy(ImageNormalizerProvider)
    /**
     * Must stay below the lazy delegates: createInterpreter reads modelBuffer, whose delegate is
     * set up only by the initializers above, so this builds the interpreter and maps the model
     * file at construction.
     */
    private var interpreter: Interpreter = createInterpreter()
    private var closed = false

    private fun createInterpreter(): Interpreter = Interpreter(modelBuffer, Interpreter.Options().setNumThreads(1))


    private fun preprocess(bitmap: Bitmap): TensorImage {
        val dataType = interpreter.getInputTensor(0).dataType()
        val tensorImage = TensorImage(dataType)
        tensorImage.load(bitmap)
        return ImageProcessor.Builder().add(ResizeOp(inputHeight, inputWidth, ResizeOp.ResizeMethod.BILINEAR))
            .add(normalizer)
            .build()
            .process(tensorImage)
    }

    /**
     * The next failing classify call rebuilds the interpreter.
     */
    fun close() {
        closed = true
        interpreter.close()
    }

    // Runs the model on the image and returns the native check result, or DocumentController.CLASSIFY_FAILED when it fails.
    // A closed interpreter is recreated once and the image is checked again.
    fun classify(bitmap: Bitmap): Int = try {
        val tensorImage = preprocess(bitmap)
        // The fixed 1x48x48x1 shape supplies the 48 and 48 passed to JniHelper.check.
        val output = TensorBuffer.createFixedSize(intArrayOf(1, 48, 48, 1), DataType.FLOAT32)
        interpreter.run(tensorImage.buffer, output.buffer)
        JniHelper.check(
            output.shape[1], output.shape[2],
            bitmap.width, bitmap.height,
            output.floatArray
        )
    } catch (e: Throwable) {
        // A retry happens only after close(). The flag is cleared before the recursive call, so a
        // second failure returns CLASSIFY_FAILED rather than recursing again.
        if (closed) {
            interpreter = createInterpreter()
            closed = false
            classify(bitmap)
        } else DocumentController.CLASSIFY_FAILED
    }
}
