package io.caf.sdk.documentdetector.internationalflow.flow

import com.dorlemex.documentdetector.input.DocumentOption
import configuration.FlowConfiguration
import java.io.Serializable

/**
 * The international flow's configuration, handed to the activity under its CONFIGURATION_KEY.
 * captureToken is the host's mobile token; captureId is sent as the attestation's tracking id.
 */
data class InternationalFlowConfiguration(
    override val captureToken: String,
    override val captureId: String,
    override val documentOptions: List<DocumentOption>,
    override val label: String = "",
    override val attestationProvider: String = "android",
    override val attestType: Int = 1,
) : FlowConfiguration, Serializable
