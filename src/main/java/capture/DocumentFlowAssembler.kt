package capture

import com.dorlemex.documentdetector.input.DocumentOption
import configuration.FlowConfiguration

/** The steps of a flow: the configuration's enabled document options, in order. */
internal object DocumentFlowAssembler {
    fun assemble(config: FlowConfiguration): List<DocumentOption> = config.documentOptions.filter { it.isEnabled }
}
