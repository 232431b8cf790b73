/*
 * Reports a failed API call in two steps: it logs the exception with a message, then posts a short
 * toast to the main thread. The no-connection text is picked only for UA exceptions whose code
 * marks a network or transit failure.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.UaException;

import javax.inject.Inject;

/**
 * Handles a failed UA API call for a screen: logs it and tells the user, with the no-connection
 * message for network failures and the general error message otherwise.
 */
public class UaExceptionHandler {
    @Inject
    @ForApplication
    Context context;

    /**
     * Bound to the main looper, so handleException may be called from any thread and the toast
     * still shows on the UI thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Inject
    public UaExceptionHandler() {
    }

    public void handleException(Exception exception) {
        handleException("UA request failed.", exception);
    }

    public void handleException(String message, Exception exception) {
        MmfLogger.error(message, exception);
        final int textId = isNetworkFailure(exception) ? R.string.noInternet : R.string.error;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static boolean isNetworkFailure(Exception exception) {
        if (exception instanceof UaException) {
            UaException.Code code = ((UaException) exception).getCode();
            // Any other code, and any exception that is not a UaException, gets the general error
            // text.
            return code == UaException.Code.NETWORK || code == UaException.Code.TRANSIT_ERROR;
        }
        return false;
    }
}
