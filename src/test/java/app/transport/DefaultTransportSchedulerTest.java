/*
 * Tests DefaultTransportScheduler as built by TransportSchedulerFactory with each collaborator
 * replaced. The executor runs work inline, the backend lookup knows only cct, WorkScheduler and
 * EventStore proxies record an argument of each call, and the guard runs its section directly.
 * Sending to cct must decorate the event, persist it, schedule work and pass null to the callback.
 * Sending to an unknown backend must pass the error to the callback and touch neither the store
 * nor the scheduler.
 */
package app.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendRequest;
import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultTransportSchedulerTest {

    /**
     * Method name plus second argument of each WorkScheduler call, for example schedule 1.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Second argument of each EventStore call; the first test reads it back as the stored event.
     */
    private final List<Object> persisted = new ArrayList<>();
    /**
     * Each value the send callback receives, where null means success.
     */
    private final List<Exception> outcomes = new ArrayList<>();

    private final TransportBackend backend = new TransportBackend() {
        @Override
        public EventInternal decorate(EventInternal event) {
            // Adds metadata decorated=yes, so the stored event shows it went through decorate.
            return event.toBuilder().addMetadata("decorated", "yes").build();
        }

        @Override
        public BackendResponse send(BackendRequest request) {
            // Throws if called; these tests expect only storing and scheduling.
            throw new UnsupportedOperationException();
        }
    };

    /**
     * Runnable::run executes the scheduler's work on the calling thread, so every effect is
     * visible once send returns.
     */
    private final DefaultTransportScheduler scheduler = TransportSchedulerFactory.newTransportScheduler(
            Runnable::run,
            name -> "cct".equals(name) ? backend : null,
            (WorkScheduler) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WorkScheduler.class},
                    (proxy, method, args) -> {
                        // Every WorkScheduler method lands here; returning null suits methods that
                        // return nothing.
                        calls.add(method.getName() + " " + args[1]);
                        return null;
                    }),
            (EventStore) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{EventStore.class},
                    (proxy, method, args) -> {
                        // Every EventStore method lands here and records only its second argument.
                        persisted.add(args[1]);
                        return null;
                    }),
            new SynchronizationGuard() {
                @Override
                public <T> T runCriticalSection(CriticalSection<T> section) {
                    // Runs the section at once on the caller, with no locking.
                    return section.execute();
                }
            });

    private static EventInternal event() {
        // A minimal event with times 1 and 2 and a two-byte proto payload.
        return EventInternal.builder().setTransportName("log").setEventMillis(1).setUptimeMillis(2)
                .setEncodedPayload(new EncodedPayload(Encoding.of("proto"), new byte[]{1, 2})).build();
    }

    @Test
    public void sendStoresTheDecoratedEventAndSchedulesWork() {
        scheduler.send(TransportContext.builder().setBackendName("cct").build(), event(), outcomes::add);

        assertEquals(1, outcomes.size());
        assertNull(outcomes.get(0));
        assertEquals("yes", ((EventInternal) persisted.get(0)).get("decorated"));
        // Exactly one schedule call, whose second argument is 1.
        assertEquals(List.of("schedule 1"), calls);
    }

    @Test
    public void sendReportsAnUnregisteredBackendToTheCallback() {
        scheduler.send(TransportContext.builder().setBackendName("none").build(), event(), outcomes::add);

        assertTrue(outcomes.get(0) instanceof IllegalArgumentException);
        // The message quotes the backend name taken from the context.
        assertEquals("Transport backend 'none' is not registered", outcomes.get(0).getMessage());
        // A missing backend leaves nothing stored and nothing scheduled.
        assertTrue(persisted.isEmpty() && calls.isEmpty());
    }
}
