package configuration

import com.dorlemex.documentdetector.input.DocumentOption

/**
 * What the capture flow reads from the host's configuration: the attestation handshake's values,
 * the document options to capture in order, and the label the quality verification is sent under.
 */
interface FlowConfiguration {
    val attestationProvider: String
    val captureToken: String
    val captureId: String
    val attestType: Int
    val label: String
    val documentOptions: List<DocumentOption>
}
