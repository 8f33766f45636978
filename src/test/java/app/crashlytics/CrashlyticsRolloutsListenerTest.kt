/*
 * Tests, under Robolectric, that CrashlyticsRolloutsListener copies each rollouts state it
 * receives into a session's UserMetadata, replacing what was stored before rather than adding to
 * it. It also checks how resolveInstance fails, first with no default FirebaseApp and then with
 * one that has no Crashlytics component.
 */
package app.crashlytics

import app.util.resolveInstance
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.remoteconfig.interop.rollouts.RolloutAssignment
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashlyticsRolloutsListenerTest {

    /**
     * Variant v, the parameter key and template version 3 are fixed, so assignments built here
     * differ only in rollout id and value.
     */
    private fun assignment(id: String, value: String) = RolloutAssignment.builder()
        .setRolloutId(id).setVariantId("v").setParameterKey("key").setParameterValue(value).setTemplateVersion(3)
        .build()

    @Test
    fun eachStateReplacesTheSessionsRolloutAssignments() {
        // UserMetadata needs workers and a FileStore over the Robolectric application, and two
        // single-thread executors back the workers.
        val workers = CrashlyticsWorkers(Executors.newSingleThreadExecutor(), Executors.newSingleThreadExecutor())
        val metadata = UserMetadata("session", FileStore(RuntimeEnvironment.getApplication()), workers)
        val listener = CrashlyticsRolloutsListener(metadata)

        listener.onRolloutsStateChanged(RolloutsState.create(setOf(assignment("r1", "on"), assignment("r2", "off"))))
        // Each entry is flattened to id/value/version, for example r1/on/3, and the list is sorted
        // because it comes from a set whose order is not fixed.
        assertEquals(
            listOf("r1/on/3", "r2/off/3"),
            metadata.rolloutsState.map { "${it.rolloutVariant.rolloutId}/${it.parameterValue}/${it.templateVersion}" }.sorted()
        )

        // An empty state must clear both earlier entries, which shows the listener replaces the
        // whole set.
        listener.onRolloutsStateChanged(RolloutsState.create(emptySet()))
        assertTrue(metadata.rolloutsState.isEmpty())
    }

    @Test
    fun resolveInstanceAsksTheDefaultAppForItsCrashlyticsComponent() {
        // Before any FirebaseApp is initialized, the call must fail with IllegalStateException.
        assertEquals(IllegalStateException::class.java, runCatching { Firebase.resolveInstance() }.exceptionOrNull()?.javaClass)

        // With a default app but no Crashlytics component registered, the failure moves on to the
        // component lookup and its message.
        FirebaseApp.initializeApp(
            RuntimeEnvironment.getApplication(),
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("project").build()
        )
        val thrown = runCatching { Firebase.resolveInstance() }.exceptionOrNull()
        assertEquals("FirebaseCrashlytics component is not present.", thrown?.message)
    }
}
