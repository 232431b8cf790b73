// Stand-in for the client-events SDK's sync op: sends the queued events in each Foreground sync.
package io.uacf.clientevents.sdk;

import com.fennora.sync.engine.UacfScheduleOp;

public class ClientEventsUacfScheduleOp implements UacfScheduleOp {

    @Override
    public void execute() throws Exception {
        new UacfClientEventsSdkFactory().newSdkInstance().sendEvents();
    }
}
