/*
 * An IOException for storage errors, with a message and an optional cause.
 */
package app.migrate

import java.io.IOException

class StorageException(message: String, cause: Throwable? = null): IOException(message, cause) {
}
