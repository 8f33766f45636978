package app.util

/**
 * The receiver is unused; every call returns whatever Detector.getInstance() gives.
 */
fun DetectorSource.resolveInstance(): Detector {
    return Detector.getInstance()
}
