/*
 * Dagger factory that builds a work scheduler from a context, event store, scheduler config and
 * clock, each fetched from its own provider on every get.
 */
package app.transport;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.time.Clock;

public final class StorageFactory implements Factory {
    private final Provider contextProvider;
    private final Provider eventStoreProvider;
    private final Provider configProvider;
    /**
     * Supplies the value that get casts to Clock.
     */
    private final Provider settingsProvider;

    public StorageFactory(Provider contextProvider, Provider eventStoreProvider, Provider configProvider, Provider settingsProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Only stores the providers; none is called until get.
     */
    public static StorageFactory create(Provider contextProvider, Provider eventStoreProvider, Provider configProvider, Provider settingsProvider) {
        return new StorageFactory(contextProvider, eventStoreProvider, configProvider, settingsProvider);
    }

    /**
     * The module result passes through Preconditions.checkNotNull with the given message.
     */
    public static WorkScheduler provideStorage(Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
        return Preconditions.checkNotNull(WorkSchedulerModule.workScheduler(context, eventStore, config, clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public WorkScheduler get() {
        // Providers are read in argument order and cast; a provider returning another type fails
        // here with ClassCastException.
        return provideStorage((Context) this.contextProvider.get(), (EventStore) this.eventStoreProvider.get(), (SchedulerConfig) this.configProvider.get(), (Clock) this.settingsProvider.get());
    }
}
