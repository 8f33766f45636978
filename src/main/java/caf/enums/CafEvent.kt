package caf.enums

/**
 * Events the SDK tracks; each belongs to one [CafEventType], sent beside it.
 */
enum class CafEvent(val eventType: CafEventType) {
    START_SDK(CafEventType.SDK_FLOW),
    SDK_CLOSED(CafEventType.SDK_FLOW),
    MEMORY_INFO(CafEventType.DEVICE_INFO),
    PERMISSION_REQUESTED(CafEventType.SDK_STEP),
    PERMISSION_GRANTED(CafEventType.USER_INTERACTION),
    PERMISSION_DENIED(CafEventType.USER_INTERACTION),
    PREVIEW_SCREEN_OPENED(CafEventType.SDK_STEP),
    PREVIEW_ACCEPTED(CafEventType.USER_INTERACTION),
    PREVIEW_SCREEN_RETRY_CLICKED(CafEventType.USER_INTERACTION),
    API_RESPONSE(CafEventType.API_CALL),
    CRASH(CafEventType.CRASH);

    /**
     * Lowercased constant name, e.g. START_SDK gives "start_sdk".
     */
    val lowerName: String get() = name.lowercase()
}
