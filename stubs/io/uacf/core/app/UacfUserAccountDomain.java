// Stand-in for the UACF core SDK's account domains (the vertical an identity account is linked to).
package io.uacf.core.app;

public enum UacfUserAccountDomain {
    MMF
}
