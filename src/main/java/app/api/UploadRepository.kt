package app.api

import app.feedback.StringResources
import caf.outcome.Outcome
import caf.outcome.Outcome.Failure
import caf.outcome.Outcome.Success
import com.google.gson.Gson
import mapper.ResponseMapper
import document.upload.CafUploadDecoded
import remote.DocumentApi
import model.DocumentRecord
import contract.UploadContract
import ui.text.LocalizedText.DynamicString
import ui.text.LocalizedText.ResourceText

class UploadRepository(
    private val service: DocumentApi
) : UploadContract {

    override suspend fun uploadFile(contentType: String, filePath: String): Outcome<DocumentRecord> = try {
        // Call the actual POST method with endpoint "uploads"
        val response = service.endpoint().post("uploads", body = """{ "content-type": "${contentType}", "file-path": "${filePath}" }""".trimIndent())

        // A 2xx reply with a null body still counts as failure.
        if (response.isSuccessful && response.body() != null) {
            // A body that Gson cannot parse throws and ends in the catch below.
            val responseBody = Gson().fromJson(response.body()!!, CafUploadDecoded::class.java)

            // Map the response payload to an upload record
            val uploadRecord = ResponseMapper.map(responseBody)

            Success(uploadRecord)
        } else {
            // Non-2xx replies and empty bodies both map to the same requestFailed text.
            Failure(ResourceText(StringResources.requestFailed))
        }
    } catch (e: Throwable) {
        // Catches every Throwable; a null message becomes an empty DynamicString.
        Failure( DynamicString(e.message ?: ""))
    }
}
