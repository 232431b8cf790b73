// Stand-in for the AdMob mediation adapter class, which ad requests use as the key of their custom
// targeting extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
