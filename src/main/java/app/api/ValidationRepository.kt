/*
 * Sends a list of document records to be validated against two document-type strings. Each record
 * is mapped into a ValidationRequest, which Gson serializes and which is then posted through the
 * DocumentApi endpoint. The reply becomes an Outcome, and a success carries no value.
 */
package app.api

import app.feedback.StringResources
import caf.outcome.Outcome
import caf.outcome.Outcome.Failure
import caf.outcome.Outcome.Success
import com.google.gson.Gson
import mapper.RequestMapper
import dto.ValidationRequest
import remote.DocumentApi
import model.DocumentRecord
import contract.ValidationContract
import ui.text.LocalizedText.DynamicString
import ui.text.LocalizedText.ResourceText

class ValidationRepository(
    private val service: DocumentApi
) : ValidationContract {

    override suspend fun validateDocuments(documents: List<DocumentRecord>, documentType1: String, documentType2: String): Outcome<Unit?> = try {
        // Map the document records into a validation request
        val validationRequest = ValidationRequest(
            documents = documents.map { RequestMapper.map(it) },
            documentType1 = documentType1,
            documentType2 = documentType2
        )

        val body = Gson().toJson(validationRequest)

        val response = service.endpoint().post("documents/validation-international", body = body)

        // A successful status with a null body still counts as a failure.
        if (response.isSuccessful && response.body() != null) {
            Success(null)
        } else {
            Failure(ResourceText(StringResources.requestFailed))
        }
    } catch (e: Throwable) {
        // Errors thrown while mapping, serializing or posting all become failures carrying the
        // error's message text.
        Failure( DynamicString(e.message ?: ""))
    }
}
