package com.velvadex.android.device.atlas;

/**
 * The newest firmware versions this app carries, for first-generation and V2 pods.
 */
public class AtlasFirmwareLevel {

    private final String latestV1Version;
    private final String latestV2Version;

    public AtlasFirmwareLevel(String latestV1Version, String latestV2Version) {
        this.latestV1Version = latestV1Version;
        this.latestV2Version = latestV2Version;
    }

    /**
     * True when the version is older than the latest one; versions compare number by number
     * ("1.1.9" is older than "1.1.10"), and anything after '-' is ignored.
     */
    public boolean isOlderThanLatest(String version, boolean isV2) {
        return version != null && compare(version, isV2 ? latestV2Version : latestV1Version) < 0;
    }

    static int compare(String a, String b) {
        String[] left = a.split("-")[0].trim().split("\\.");
        String[] right = b.split("-")[0].trim().split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? parse(left[i]) : 0;
            int r = i < right.length ? parse(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
