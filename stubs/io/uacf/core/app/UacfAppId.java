// Stand-in for the UACF core SDK's app ids: each app and the base app that its plus edition shares.
package io.uacf.core.app;

public enum UacfAppId {
    MAPMYWALK("mapmywalk"),
    MAPMYRUN("mapmyrun"),
    MAPMYRIDE("mapmyride"),
    MAPMYHIKE("mapmyhike"),
    MAPMYWALK_PLUS("mapmywalk"),
    MAPMYRUN_PLUS("mapmyrun"),
    MAPMYRIDE_PLUS("mapmyride"),
    MAPMYHIKE_PLUS("mapmyhike"),
    VELVADEX("velvadex"),
    VELVADEX_PLUS("velvadex");

    private final String baseAppId;

    UacfAppId(String baseAppId) {
        this.baseAppId = baseAppId;
    }

    public String getBaseAppId() {
        return baseAppId;
    }
}
