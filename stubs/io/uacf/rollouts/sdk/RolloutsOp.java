// Stand-in for the rollouts SDK's sync op: fetches the variants again in each sync.
package io.uacf.rollouts.sdk;

import com.fennora.sync.engine.UacfScheduleOp;

public class RolloutsOp implements UacfScheduleOp {

    @Override
    public void execute() throws Exception {
        new UacfVariantSdkFactory().newSdkInstance().fetchVariants();
    }
}
