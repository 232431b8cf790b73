// Stand-in for the Answers analytics kit: writes each event it is given to the log. Until Fabric has
// started the kit, getInstance gives a kit that drops events.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Answers extends Kit<Boolean> {
    private static final String TAG = "Answers";
    private static final Answers NOT_STARTED = new Answers();

    public static Answers getInstance() {
        Answers kit = Fabric.getKit(Answers.class);
        return kit != null ? kit : NOT_STARTED;
    }

    public void logCustom(CustomEvent event) {
        record(event);
    }

    public void logSignUp(SignUpEvent event) {
        record(event);
    }

    public void logPurchase(PurchaseEvent event) {
        record(event);
    }

    private void record(AnswersEvent event) {
        if (this == NOT_STARTED) {
            Log.w(TAG, "Answers is not started; dropped " + event);
            return;
        }
        Log.i(TAG, "event " + event);
    }
}
