package com.fennora.sync.provider.internal.model;

import com.fennora.core.constants.DateTime;
import com.fennora.core.util.Ln;
import com.fennora.sync.engine.UacfScheduleOp;
import com.fennora.sync.provider.sdk.UacfSyncFactory;

import java.util.Date;
import java.util.List;

/**
 * The signed-in user's sync pass over the modes the delegate has enabled: each mode's sync token
 * (the time of its last pass; none means a full sync) is moved on to the time of this pass.
 * Nobody signed in means nothing to sync.
 */
public class SyncOpBase implements UacfScheduleOp {

    public interface Delegate {
        List<String> getSyncModes();

        String getSyncToken(String mode);

        void setSyncToken(String mode, String token);
    }

    private final Delegate delegate;

    public SyncOpBase(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute() throws Exception {
        if (!UacfSyncFactory.getAuthProvider().isValidLoginSession()) {
            Ln.d("SYNC: no login session, nothing to sync");
            return;
        }
        for (String mode : delegate.getSyncModes()) {
            String newToken = DateTime.Format.newIso8601DateTimeFormatWithMs().format(new Date());
            Ln.d("SYNC: %s synced, changes since %s", mode, delegate.getSyncToken(mode));
            delegate.setSyncToken(mode, newToken);
        }
    }
}
