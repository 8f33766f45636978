package mapper

import document.upload.CafUploadDecoded
import model.DocumentRecord

object RequestMapper {
    fun map(record: DocumentRecord): CafUploadDecoded = CafUploadDecoded(record.bucket, record.key)
}
