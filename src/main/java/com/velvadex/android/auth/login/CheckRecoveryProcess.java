package com.velvadex.android.auth.login;

import com.velvadex.android.record.RecordManager;

import javax.inject.Inject;

/**
 * After login, takes up again a workout that was still being recorded.
 */
public class CheckRecoveryProcess {

    @Inject RecordManager recordManager;

    public void process() {
        recordManager.checkRecovery();
    }
}
