package xd

import java.io.File

/**
 * Keeps the crash logs of one folder in a single file inside it.
 */
object LogFileStorage {

    private const val FILE_NAME = "logs.json"

    private fun file(folder: String) = File(folder, FILE_NAME)

    fun exists(folder: String): Boolean = file(folder).isFile

    fun read(folder: String): String = file(folder).readText()

    fun write(folder: String, content: String) {
        File(folder).mkdirs()
        file(folder).writeText(content)
    }

    fun clear(folder: String) {
        File(folder).deleteRecursively()
    }
}
