/*
 * Hosts CaptureFragment in the fragment container and hands it the InternationalFlowConfiguration
 * read from the launching intent under CONFIGURATION_KEY. The fragment is added only on first
 * creation. If the configuration is missing or has the wrong type, onCreate throws
 * IllegalArgumentException with a localized message. onDestroy clears
 * ErrorReference.onErrorListener.
 */
package io.caf.sdk.documentdetector.internationalflow

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.callback.ErrorReference
import app.capture.CaptureFragment
import databinding.ActivityBinding
import io.caf.sdk.documentdetector.internationalflow.flow.InternationalFlowConfiguration
import java.io.Serializable

/**
 * Activity to start the international flow document detector.
 */
internal class CafInternationalFlowDocumentDetectorActivity : AppCompatActivity() {
    companion object {
        /**
         * Key to use for passing the [InternationalFlowConfiguration] to the international flow
         * document detector through an [Intent].
         */
        const val CONFIGURATION_KEY = "CONFIGURATION_KEY"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // After recreation the fragment manager restores the fragment, so adding it again here
        // would create a duplicate.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction().setReorderingAllowed(true)
            intent?.let {
                val configuration: Serializable? = when {
                    // On Android 13 and later the typed lookup returns null unless the extra is an
                    // InternationalFlowConfiguration.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                        it.getSerializableExtra(CONFIGURATION_KEY, InternationalFlowConfiguration::class.java)

                    else -> {
                        // The untyped lookup plus a safe cast yields null for an extra of another
                        // type instead of throwing ClassCastException.
                        @Suppress("DEPRECATION")
                        it.getSerializableExtra(CONFIGURATION_KEY) as? InternationalFlowConfiguration
                    }
                }
                if (configuration != null) {
                    transaction.add(
                        feedback.R.id.fragment_container,
                        CaptureFragment::class.java,
                        bundleOf(CONFIGURATION_KEY to configuration)
                    ).commit()
                    // Returning skips the throw below, which is reached only when the intent is
                    // null or carries no usable configuration.
                    return
                }
            }
            throw IllegalArgumentException(getString(feedback.R.string.internationalFlowDetectionIncorrectConfigurationError))
        }
    }

    override fun onDestroy() {
        // Clears the listener stored on ErrorReference so it does not stay set after this activity
        // is gone.
        ErrorReference.onErrorListener = null
        super.onDestroy()
    }
}
