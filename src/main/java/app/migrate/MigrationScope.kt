package app.migrate

/**
 * What MigrationHelper runs its migrations in: one transaction over the stored data. The
 * library keeps its own interface internal.
 */
interface MigrationScope<T> {
    /** Hands transform the current data and stores what it returns, all at once; returns it. */
    suspend fun runInTransaction(transform: suspend (t: T) -> T): T
}
