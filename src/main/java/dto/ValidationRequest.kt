package dto

import document.upload.CafUploadDecoded

/** The body of documents/validation-international. */
data class ValidationRequest(
    val documents: List<CafUploadDecoded>,
    val documentType1: String,
    val documentType2: String,
)
