/*
 * Tests the action that MigrationHelper.createMigrateAction builds from a list of DataMigrations,
 * run against a scope whose transaction applies the transform to a local string and stores the
 * result. Only migrations whose shouldMigrate is true run; each appends its name in list order.
 * Every migration that ran has its cleanUp called, even after an earlier cleanup throws. The first
 * cleanup error is rethrown, and later ones are attached to it as suppressed.
 */
package app.migrate

import androidx.datastore.core.DataMigration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MigrationHelperTest {

    private val cleaned = mutableListOf<String>()

    /**
     * Each fake appends its name when it migrates, records its name in cleaned when cleaned up,
     * and then throws the given failure, if any.
     */
    private fun migration(name: String, applies: Boolean, failure: Throwable?) = object : DataMigration<String> {
        override suspend fun shouldMigrate(currentData: String) = applies
        override suspend fun migrate(currentData: String) = currentData + name
        override suspend fun cleanUp() {
            cleaned += name
            failure?.let { throw it }
        }
    }

    @Test
    fun runsTheMigrationsThatApplyThenEveryCleanupAndRethrowsTheFirstError() {
        val first = IllegalStateException("a")
        val second = IllegalArgumentException("c")
        var stored = "x"
        val scope = object : MigrationScope<String> {
            // Stores each transform's result, so stored shows which migrations ran and in what
            // order.
            override suspend fun runInTransaction(transform: suspend (t: String) -> String) =
                transform(stored).also { stored = it }
        }
        val action = MigrationHelper.createMigrateAction(
            listOf(migration("a", true, first), migration("b", false, null), migration("c", true, second))
        )

        val thrown = runCatching { runBlocking { action(scope) } }.exceptionOrNull()

        // x plus a and c; b's shouldMigrate is false, so it neither migrates nor, per cleaned
        // below, gets a cleanup.
        assertEquals("xac", stored)
        assertEquals(listOf("a", "c"), cleaned)
        assertSame(first, thrown)
        assertEquals(listOf<Throwable>(second), thrown!!.suppressed.toList())
    }
}
