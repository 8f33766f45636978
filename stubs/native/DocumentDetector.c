/*
 * Stand-in for the SDK's native library "DocumentDetector" (the real one can't be had): the JNI
 * side of com.dorlemex.documentdetector.controller.utils.JniHelper.check, built by the Maven
 * build with gcc for the machine it runs on.
 *
 * It reads the model's output as ImageClassifier hands it over: a numRows x numCols map (row by
 * row) of how likely each cell of the resized frame belongs to a document. The cells of 0.5 and
 * more are the document; their bounding box, taken back to the frame's imageWidth x imageHeight
 * pixels, gives the verdict that controller.DocumentController reads:
 *   0 document found, 1 nothing found, 2 move closer (box under 20 % of the frame),
 *   3 move away (box over 90 % of the frame), 4 reposition (box touching the frame's edge or its
 *   centre off the frame's centre by more than a fifth of the frame).
 */
#include <jni.h>

#define DOCUMENT_FOUND 0
#define NOTHING_FOUND 1
#define MOVE_CLOSER 2
#define MOVE_AWAY 3
#define REPOSITION 4

static int verdict(int rows, int cols, int width, int height, const float *map, int length) {
    int top = rows, bottom = -1, left = cols, right = -1;
    for (int r = 0; r < rows; r++) {
        for (int c = 0; c < cols; c++) {
            int i = r * cols + c;
            if (i < length && map[i] >= 0.5f) {
                if (r < top) top = r;
                if (r > bottom) bottom = r;
                if (c < left) left = c;
                if (c > right) right = c;
            }
        }
    }
    if (bottom < 0 || width <= 0 || height <= 0) {
        return NOTHING_FOUND;
    }
    /* The box in the frame's pixels: each cell covers width/cols x height/rows pixels. */
    double x0 = (double) left * width / cols, x1 = (double) (right + 1) * width / cols;
    double y0 = (double) top * height / rows, y1 = (double) (bottom + 1) * height / rows;
    double share = (x1 - x0) * (y1 - y0) / ((double) width * height);
    if (share > 0.9) {
        return MOVE_AWAY;
    }
    if (top == 0 || left == 0 || bottom == rows - 1 || right == cols - 1) {
        return REPOSITION;
    }
    if (share < 0.2) {
        return MOVE_CLOSER;
    }
    double dx = (x0 + x1) / 2 - width / 2.0, dy = (y0 + y1) / 2 - height / 2.0;
    if ((dx < 0 ? -dx : dx) > width / 5.0 || (dy < 0 ? -dy : dy) > height / 5.0) {
        return REPOSITION;
    }
    return DOCUMENT_FOUND;
}

JNIEXPORT jint JNICALL Java_com_dorlemex_documentdetector_controller_utils_JniHelper_check(
        JNIEnv *env, jclass clazz, jint numRows, jint numCols, jint imageWidth, jint imageHeight,
        jfloatArray matrixModel) {
    (void) clazz;
    if (matrixModel == NULL || numRows <= 0 || numCols <= 0) {
        return NOTHING_FOUND;
    }
    jsize length = (*env)->GetArrayLength(env, matrixModel);
    jfloat *map = (*env)->GetFloatArrayElements(env, matrixModel, NULL);
    if (map == NULL) {
        return NOTHING_FOUND;
    }
    int result = verdict(numRows, numCols, imageWidth, imageHeight, map, length);
    (*env)->ReleaseFloatArrayElements(env, matrixModel, map, JNI_ABORT);
    return result;
}
