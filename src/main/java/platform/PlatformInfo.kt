package platform

/**
 * The platform a host runs the SDK on, as the host's integration declares it.
 */
enum class PlatformInfo {
    NATIVE_ANDROID,
    REACT_NATIVE_ANDROID,
    FLUTTER_ANDROID
}
