/*
 * Sends one file, given its content type and path, for an Outcome holding its DocumentRecord.
 */
package contract

import caf.outcome.Outcome
import model.DocumentRecord

interface UploadContract {
    suspend fun uploadFile(contentType: String, filePath: String): Outcome<DocumentRecord>
}
