// Stand-in for the UACF core SDK's auth provider interface, through which the SDKs read the signed-in user's tokens.
package io.uacf.core.auth;

import io.uacf.core.app.UacfUserAccountDomain;

public interface UacfAuthProvider {

    boolean isValidLoginSession();

    String getClientToken();

    String getUacfUserId();

    String getAccessToken();

    String getRefreshToken();

    String getDomainUserId();

    UacfUserAccountDomain getDomain();

    String getUserLocale();
}
