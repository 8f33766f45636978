/*
 * Dagger factory that builds the scheduler configuration from a clock supplied by the injected
 * provider.
 */
package app.transport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import com.google.android.datatransport.runtime.time.Clock;

public final class ConfigFactory implements Factory {
    /**
     * Untyped provider; get casts its result to Clock.
     */
    private final Provider clockProvider;

    public ConfigFactory(Provider clockProvider) {
        this.clockProvider = clockProvider;
    }

    /**
     * The module result passes through Preconditions.checkNotNull with the given message.
     */
    public static SchedulerConfig provideConfig(Clock clock) {
        return Preconditions.checkNotNull(SchedulerConfigModule.config(clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Wraps the provider without calling it; the clock is fetched on each get.
     */
    public static ConfigFactory create(Provider clockProvider) {
        return new ConfigFactory(clockProvider);
    }

    @Override
    public SchedulerConfig get() {
        // Each call asks the provider again and builds a fresh configuration from the module.
        return provideConfig((Clock) this.clockProvider.get());
    }
}
