// Stand-in for the rollouts SDK's variant: the variant of a rollout that this user or device is in.
package io.uacf.rollouts.sdk.model;

public class UacfVariant {

    private String rolloutName;
    private int rolloutVersion;
    private String variantName;
    private int variantIndex;

    public UacfVariant(String rolloutName, int rolloutVersion, String variantName, int variantIndex) {
        this.rolloutName = rolloutName;
        this.rolloutVersion = rolloutVersion;
        this.variantName = variantName;
        this.variantIndex = variantIndex;
    }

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
