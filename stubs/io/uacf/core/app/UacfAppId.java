// Stand-in for the UACF core SDK's app ids: each app and the base app that its plus edition shares.
package io.uacf.core.app;

public enum UacfAppId {
    MAPMYWALK("walk"),
    MAPMYRUN("run"),
    MAPMYRIDE("ride"),
    MAPMYHIKE("hike"),
    MAPMYWALK_PLUS("walk"),
    MAPMYRUN_PLUS("run"),
    MAPMYRIDE_PLUS("ride"),
    MAPMYHIKE_PLUS("hike"),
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
