package usecase

import caf.outcome.Outcome
import contract.UploadContract
import model.DocumentRecord

/** Uploads a captured photo (a JPEG file) and returns where the server stored it. */
class UploadUseCase(private val repository: UploadContract) {

    suspend fun uploadPhoto(filePath: String): Outcome<DocumentRecord> =
        repository.uploadFile(CONTENT_TYPE, filePath)

    private companion object {
        const val CONTENT_TYPE = "image/jpeg"
    }
}
