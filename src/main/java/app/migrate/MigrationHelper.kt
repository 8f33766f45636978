/*
 * Builds a suspend action that applies DataStore DataMigrations to data inside one MigrationScope
 * transaction. Migrations run in list order, and each is checked by shouldMigrate against the
 * output of the ones before it. Each one that applies transforms the data and queues its cleanUp.
 * The cleanups run only after the transaction finishes; every one is tried, and any failures are
 * rethrown together.
 */
package app.migrate

import androidx.datastore.core.DataMigration

abstract class MigrationHelper {
    companion object {
        fun <T> createMigrateAction(migrations: List<DataMigration<T>>): suspend (MigrationScope<T>) -> Unit {
            return { migrate(migrations, it) }
        }

        private suspend fun <T> migrate(
            migrations: List<DataMigration<T>>,
            migrationScope: MigrationScope<T>
        ) {
            // Cleanups of the applied migrations, run once the transaction is done
            val actionsToRun = mutableListOf<suspend () -> Unit>()

            migrationScope.runInTransaction { startingData ->
                var data = startingData
                for (migration in migrations) {
                    if (migration.shouldMigrate(data)) {
                        actionsToRun += { migration.cleanUp() }
                        data = migration.migrate(data)
                    }
                }
                data
            }

            val errors = mutableListOf<Throwable>()
            actionsToRun.forEach {
                try {
                    it.invoke()
                } catch (t: Throwable) {
                    errors += t
                }
            }

            // With errors e1 and e2, e1 is thrown and carries e2 as a suppressed exception.
            errors.reduceOrNull { acc, throwable -> acc.addSuppressed(throwable); acc }?.let { throw it }
        }
    }
}
