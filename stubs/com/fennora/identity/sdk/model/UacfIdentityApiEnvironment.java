// Stand-in for the identity SDK's API environment: a UACF environment with the sign-in redirect URL.
package com.fennora.identity.sdk.model;

import io.uacf.core.api.UacfApiEnvironment;

public class UacfIdentityApiEnvironment extends UacfApiEnvironment {

    public UacfIdentityApiEnvironment(String name, String baseUrl, String clientId, String clientSecret, String redirectUrl) {
        super(name, baseUrl, clientId, clientSecret);
    }
}
