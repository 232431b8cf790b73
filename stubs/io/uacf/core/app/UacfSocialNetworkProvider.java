// Stand-in for the UACF core SDK's social network list.
package io.uacf.core.app;

public enum UacfSocialNetworkProvider {
    FACEBOOK
}
