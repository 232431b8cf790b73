// Stand-in for the UACF core SDK's environment provider interface.
package io.uacf.core.api;

public interface UacfApiEnvironmentProvider {
    UacfApiEnvironment get();
}
