// Stand-in for the client-events SDK: reported events are queued by its ClientEventsService until they are sent.
package io.uacf.clientevents.sdk;

import io.uacf.clientevents.internal.ClientEventsService;

import java.util.Date;

public class UacfClientEventsSdk {

    private final ClientEventsService clientEventsService;

    UacfClientEventsSdk(ClientEventsService clientEventsService) {
        this.clientEventsService = clientEventsService;
    }

    public void reportEvent(String eventName, Object payload) {
        reportEvent(eventName, payload, null);
    }

    public void reportEvent(String eventName, Object payload, Date timestamp) {
        clientEventsService.enqueue(eventName, payload, timestamp);
    }

    void sendEvents() {
        clientEventsService.sendEventsToBackend();
    }
}
