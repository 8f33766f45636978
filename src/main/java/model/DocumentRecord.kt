package model

/** An uploaded document: where the server stored it. */
data class DocumentRecord(
    val bucket: String?,
    val key: String?,
)
