// Stand-in for the identity SDK's token info: the tokens issued for a remote (no caller reads them).
package com.fennora.identity.sdk.model;

public class UacfTokenInfo {
}
