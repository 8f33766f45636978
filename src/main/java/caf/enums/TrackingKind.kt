/*
 * Two tracking kinds; lowerName yields each constant's name in lowercase.
 */
package caf.enums

enum class TrackingKind {
    TRACK,
    IDENTIFY;

    val lowerName: String get() = name.lowercase()
}
