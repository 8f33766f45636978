package storage

import java.io.File

/** A file on the device that a request can send. */
class FileSource(val file: File) {
    val name: String
        get() = file.name

    fun exists(): Boolean = file.isFile
}
