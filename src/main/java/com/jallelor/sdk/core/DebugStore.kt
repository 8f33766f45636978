package com.jallelor.sdk.core

import java.io.File
import java.io.FileOutputStream

/**
 * Keeps the bytes of one session's video in a file under the app's files folder, named after
 * the session token. write does nothing until open has run.
 */
object DebugStore {
    private var out: FileOutputStream? = null

    @JvmStatic
    @Synchronized
    fun open(dir: File, token: String) {
        out?.close()
        val folder = File(dir, "jallelor_debug").apply { mkdirs() }
        out = FileOutputStream(File(folder, token.filter { it.isLetterOrDigit() }.take(64) + ".bin"))
    }

    @JvmStatic
    @Synchronized
    fun write(bytes: ByteArray) {
        out?.write(bytes)
    }
}
