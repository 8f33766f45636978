package app.transport;

import app.inject.ObjectFactory;
import app.inject.ProvisionChecks;

import app.provision.InstanceProvider;

import app.scheduling.SchedulerConfig;

import app.time.Clock;

/**
 * Builds the SchedulerConfig from a Clock resolved on every get() call.
 */
public final class ConfigFactory implements ObjectFactory {
    private final InstanceProvider provider;

    public ConfigFactory(InstanceProvider clockProvider) {
        this.provider = clockProvider;
    }

    /**
     * The module result passes through ProvisionChecks.checkNotNull with the given message.
     */
    public static SchedulerConfig provideConfig(Clock clock) {
        return (SchedulerConfig) ProvisionChecks.checkNotNull(SchedulerConfigModule.config(clock), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ConfigFactory create(InstanceProvider clockProvider) {
        return new ConfigFactory(clockProvider);
    }

    @Override
    public SchedulerConfig get() {
        return provideConfig((Clock) this.provider.get());
    }
}
