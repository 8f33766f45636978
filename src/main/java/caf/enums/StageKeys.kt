/*
 * Chooses a key string per API environment; every stage except DEV and BETA shares one.
 */
package caf.enums

import app.http.ApiEnvironment

object StageKeys {
    fun keyFor(stage: ApiEnvironment): String = when (stage) {
        ApiEnvironment.DEV -> "YOUR_DEV_KEY"
        ApiEnvironment.BETA -> "YOUR_BETA_KEY"
        else -> "YOUR_PROD_KEY"
    }
}
