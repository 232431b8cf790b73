// Stand-in for Google Mobile Ads' AppEventListener: receives app events (name and info) an ad sends.
package com.google.android.gms.ads.doubleclick;

public interface AppEventListener {
    void onAppEvent(String name, String info);
}
