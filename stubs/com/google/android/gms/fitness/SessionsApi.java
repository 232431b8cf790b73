// Stand-in for Google Fit's Sessions API. The Fit app's store is kept on the device in this process:
// inserted sessions (with their data sets) are kept, and reads return those that overlap the asked
// interval. Calls on a client that is not connected fail with a status, as Fit's do.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Is a class that keeps every inserted request in memory for the life of the process, while Fit's
 * SessionsApi is an interface backed by the Fit store.
 */
public class SessionsApi {
    private static final int SIGN_IN_REQUIRED = 4;

    private final List<SessionInsertRequest> store = new ArrayList<>();

    SessionsApi() {
    }

    public PendingResult<Status> insertSession(final GoogleApiClient client, final SessionInsertRequest request) {
        return new PendingResult<>(new Callable<Status>() {
            @Override
            public Status call() {
                if (!client.isConnected()) {
                    return new Status(SIGN_IN_REQUIRED);
                }
                synchronized (store) {
                    store.add(request);
                }
                return new Status(Status.SUCCESS);
            }
        }, failure());
    }

    public PendingResult<SessionReadResult> readSession(final GoogleApiClient client, final SessionReadRequest request) {
        return new PendingResult<>(new Callable<SessionReadResult>() {
            @Override
            public SessionReadResult call() {
                // A client that is not connected reads as an empty list, with no status to tell it
                // apart from a read that found nothing, unlike Fit's result.
                if (!client.isConnected()) {
                    return new SessionReadResult(Collections.<Session>emptyList());
                }
                long start = request.getStartTime(TimeUnit.MILLISECONDS);
                long end = request.getEndTime(TimeUnit.MILLISECONDS);
                List<Session> sessions = new ArrayList<>();
                synchronized (store) {
                    for (SessionInsertRequest inserted : store) {
                        Session session = inserted.getSession();
                        long sessionEnd = session.getEndTime(TimeUnit.MILLISECONDS);
                        if (session.getStartTime(TimeUnit.MILLISECONDS) <= end && (sessionEnd == 0 || sessionEnd >= start)) {
                            sessions.add(session);
                        }
                    }
                }
                return new SessionReadResult(sessions);
            }
        }, new Callable<SessionReadResult>() {
            @Override
            public SessionReadResult call() {
                return new SessionReadResult(Collections.<Session>emptyList());
            }
        });
    }

    private static Callable<Status> failure() {
        return new Callable<Status>() {
            @Override
            public Status call() {
                return new Status(Status.INTERNAL_ERROR);
            }
        };
    }
}
