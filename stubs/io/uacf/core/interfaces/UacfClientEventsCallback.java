// Stand-in for the UACF core SDK's callback through which the SDKs report client events.
package io.uacf.core.interfaces;

import java.util.Date;

public interface UacfClientEventsCallback {

    void reportEvent(String eventName, Object payload);

    void reportEvent(String eventName, Object payload, Date timestamp);
}
