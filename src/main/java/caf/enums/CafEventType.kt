/*
 * Lists tracked event kinds; lowerName gives each constant's name lowercased.
 */
package caf.enums

enum class CafEventType {
    USER_INTERACTION,
    API_CALL,
    SDK_STEP,
    SDK_FLOW,
    SDK_ERROR,
    IDENTIFY,
    DEVICE_INFO,
    CRASH;

    val lowerName: String get() = name.lowercase()
}
