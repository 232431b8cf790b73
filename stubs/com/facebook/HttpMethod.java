// Stand-in for the Facebook Android SDK's HttpMethod of a Graph request.
package com.facebook;

public enum HttpMethod {
    GET,
    POST
}
