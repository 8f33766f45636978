/*
 * Holds the exception raised while reading, as a MigrationOutcome.
 */
package app.migrate

internal class ReadFailure(val readException: Throwable): MigrationOutcome()
