// Stand-in for the identity SDK's account link: the id an identity account has in one domain (vertical).
package com.fennora.identity.sdk.model;

import io.uacf.core.app.UacfUserAccountDomain;

public class UacfAccountLink {

    private final UacfUserAccountDomain domain;
    private final String domainUserId;

    public UacfAccountLink(UacfUserAccountDomain domain, String domainUserId) {
        this.domain = domain;
        this.domainUserId = domainUserId;
    }

    public UacfUserAccountDomain getDomain() {
        return domain;
    }

    public String getDomainUserId() {
        return domainUserId;
    }
}
