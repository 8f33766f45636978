/*
 * Carries the exception that ended a migration, as a MigrationOutcome.
 */
package app.migrate

internal class FinalFailure(val finalException: Throwable) : MigrationOutcome()
