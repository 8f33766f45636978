package di

import app.api.UploadRepository
import app.api.ValidationRepository
import app.gateway.EndpointRouter
import app.http.ApiEnvironment
import remote.DocumentApi
import usecase.AttestationUseCase
import usecase.UploadUseCase
import usecase.VerifyQualityUseCase

/**
 * The capture flow's use cases over one gateway router, so the attestation token the handshake
 * gets is the one the upload and the verification are signed with.
 */
class CaptureDependencies {
    private val service = DocumentApi(EndpointRouter(ApiEnvironment.PROD))

    val attestationUseCase = AttestationUseCase(service)
    val uploadUseCase = UploadUseCase(UploadRepository(service))
    val verifyQualityUseCase = VerifyQualityUseCase(ValidationRepository(service))
}
