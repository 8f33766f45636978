package app.files

import storage.FileSource

interface PlatformFileHelper {
    fun fileSource(path: String): FileSource
}
