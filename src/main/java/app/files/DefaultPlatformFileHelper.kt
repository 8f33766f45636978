package app.files

import java.io.File
import storage.FileSource

/** Reads paths on the device's file system. */
class DefaultPlatformFileHelper : PlatformFileHelper {
    override fun fileSource(path: String): FileSource = FileSource(File(path))
}
