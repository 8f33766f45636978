package app.migrate

/**
 * Outcome of reading the stored data that ReadFailure and FinalFailure stand for; the library
 * keeps its own internal.
 */
internal sealed class MigrationOutcome
