package com.velvadex.android.common;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaNetworkFailedException;
import com.ua.zenvenix.UaRequestFailedException;

import io.uacf.core.api.UacfApiException;

/**
 * Turns a failure of the UACF identity SDK into the UaException the rest of the app handles.
 */
public class UaExceptionConverter {

    /**
     * A status code of 0 or less means the request never got an answer (network failure); an HTTP
     * status becomes a request failure with the matching code.
     */
    public static UaException convert(UacfApiException e) {
        int status = e.getStatusCode();
        if (status <= 0) {
            return new UaNetworkFailedException(e);
        }
        UaException.Code code;
        if (status == 400) {
            code = UaException.Code.BAD_REQUEST;
        } else if (status == 401) {
            code = UaException.Code.NOT_AUTHENTICATED;
        } else if (status == 403) {
            code = UaException.Code.FORBIDDEN;
        } else if (status == 404) {
            code = UaException.Code.NOT_FOUND;
        } else if (status >= 500) {
            code = UaException.Code.SERVER_ERROR;
        } else {
            code = UaException.Code.UNKNOWN;
        }
        UaRequestFailedException converted = new UaRequestFailedException(code, status, e.getMessage());
        converted.initCause(e);
        return converted;
    }
}
