// Stand-in for the rollouts SDK's variant: the variant of a rollout that this user or device is in,
// read by Gson from the UacfVariants preferences.
package io.uacf.rollouts.sdk.model;

public class UacfVariant {
    private String rolloutName;
    private int rolloutVersion;
    private String variantName;
    private int variantIndex;

    public String getRolloutName() {
        return rolloutName;
    }

    public int getRolloutVersion() {
        return rolloutVersion;
    }

    public String getVariantName() {
        return variantName;
    }

    public int getVariantIndex() {
        return variantIndex;
    }
}
