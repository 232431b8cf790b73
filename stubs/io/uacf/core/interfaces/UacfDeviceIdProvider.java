// Stand-in for the UACF core SDK's device id provider interface.
package io.uacf.core.interfaces;

public interface UacfDeviceIdProvider {
    String get();
}
