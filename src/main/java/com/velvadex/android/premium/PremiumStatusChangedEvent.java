package com.velvadex.android.premium;

/**
 * Posted when the user's premium status or ad settings may have changed.
 */
public class PremiumStatusChangedEvent {
}
