// Stand-in for the UACF core SDK's API environment: a UACF service's name, base URL and the app's client
// credentials (the stand-in SDKs keep their state on the device and read none of them).
package io.uacf.core.api;

public class UacfApiEnvironment {
    public UacfApiEnvironment(String name, String baseUrl, String clientId, String clientSecret) {
    }
}
