/*
 * Checks a list of DocumentRecords against two document type names; the Outcome's value is Unit or
 * null.
 */
package contract

import caf.outcome.Outcome
import model.DocumentRecord

interface ValidationContract {
    suspend fun validateDocuments(documents: List<DocumentRecord>, documentType1: String, documentType2: String): Outcome<Unit?>
}
