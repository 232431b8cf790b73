// Stand-in for Google Fit's SessionInsertRequest: a session (its data sets are taken; nothing reads them back).
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;


/**
 * Keeps only the session: addDataSet drops its argument, which Fit's builder stores with the
 * request.
 */
public final class SessionInsertRequest {
    private final Session session;

    private SessionInsertRequest(Builder builder) {
        this.session = builder.session;
    }

    public Session getSession() {
        return session;
    }

    public static final class Builder {
        private Session session;

        public Builder setSession(Session session) {
            this.session = session;
            return this;
        }

        public Builder addDataSet(DataSet dataSet) {
            return this;
        }

        public SessionInsertRequest build() {
            if (session == null) {
                throw new IllegalStateException("Must specify a valid session.");
            }
            return new SessionInsertRequest(this);
        }
    }
}
