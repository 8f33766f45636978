package model

/** One uploaded document option: where the server stored its photo, and the option's type. */
data class CapturedDocument(
    val bucket: String?,
    val key: String?,
    val type: String,
)
