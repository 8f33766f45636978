package usecase

import caf.outcome.Outcome
import contract.ValidationContract
import model.CapturedDocument
import model.DocumentRecord

/**
 * The quality verification at the end of the flow: the uploaded documents go to the international
 * validation, with the first and the last document's type.
 */
class VerifyQualityUseCase(private val repository: ValidationContract) {

    suspend operator fun invoke(captured: List<CapturedDocument>, captureId: String): Outcome<Unit?> =
        repository.validateDocuments(
            documents = captured.map { DocumentRecord(it.bucket, it.key) },
            documentType1 = captured.first().type,
            documentType2 = captured.last().type,
        )
}
