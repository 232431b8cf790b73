// Stand-in for Fabric's Kit: one reporting kit that Fabric starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit<Result> {
    /** Called by Fabric.with once the kit's context is known. */
    protected void onStart(Context context) {
    }
}
