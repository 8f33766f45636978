/*
 * Supplies an Android Context and an AssuranceSigner to callers that need both.
 */
package com.jallelor.sdk.context

import android.content.Context
import com.jallelor.sdk.event.AssuranceSigner

interface ContextProvider {
    fun assuranceSigner(): AssuranceSigner
    fun context(): Context
}
