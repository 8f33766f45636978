/*
 * Contract for handing an event bound for a transport context to scheduling, with the result
 * reported through the callback.
 */
package app.transport;

import com.google.android.datatransport.TransportScheduleCallback;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public interface TransportScheduler {
    void send(TransportContext target, EventInternal event, TransportScheduleCallback callback);
}
