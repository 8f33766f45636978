package mapper

import document.upload.CafUploadDecoded
import model.DocumentRecord

object ResponseMapper {
    fun map(payload: CafUploadDecoded): DocumentRecord = DocumentRecord(payload.bucket, payload.key)
}
