package com.jallelor.sdk.flow2

import kotlinx.coroutines.CoroutineScope

// Sends every value of the host's flow to a FlowEmitter bound to the same host.
internal suspend inline fun CoroutineScope.collectFlow(owner: FlowHost) { FlowHost.buildFlow(owner).collect(FlowEmitter(owner)) }
