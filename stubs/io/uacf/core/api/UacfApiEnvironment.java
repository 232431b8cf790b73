// Stand-in for the UACF core SDK's API environment: the name and base URL of a UACF service with the app's client credentials.
package io.uacf.core.api;

public class UacfApiEnvironment {

    private final String name;
    private final String baseUrl;
    private final String clientId;
    private final String clientSecret;

    public UacfApiEnvironment(String name, String baseUrl, String clientId, String clientSecret) {
        this.name = name;
        this.baseUrl = baseUrl;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }
}
