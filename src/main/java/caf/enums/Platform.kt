/*
 * Lists app platform variants; lowerName gives each constant's name lowercased.
 */
package caf.enums

enum class Platform {
    NATIVE_ANDROID,
    NATIVE_IOS,
    FLUTTER_ANDROID,
    FLUTTER_IOS,
    REACT_NATIVE_ANDROID,
    REACT_NATIVE_IOS;

    val lowerName: String get() = name.lowercase()
}
