package com.dorlemex.documentdetector.controller.utils

object JniHelper {

    /**
     * Runs on first access to this object, loading the native library before the external check
     * can resolve.
     */
    init {
        System.loadLibrary("DocumentDetector")
    }

    @JvmStatic
    external fun check(

        /**
         * Model quantity of rows
         */
        numRows: Int,

        /**
         * Model quantity of cols
         */
        numCols: Int,

        /**
         * Image width
         */
        imageWidth: Int,

        /**
         * Image height
         */
        imageHeight: Int,

        /**
         * Model predict
         */
        matrixModel: FloatArray

    ): Int

}
