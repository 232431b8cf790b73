/*
 * Builds a styled "Sponsored by" text with the sponsor's name in bold.
 */
package com.velvadex.android.sponsorship;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Texts about sponsor campaigns.
 */
public class SponsorCampaignUtil {
    private static final String SPONSORED_BY = "Sponsored by ";

    /**
     * @return "Sponsored by " followed by the sponsor's name in bold
     */
    public static CharSequence getSponsorText(Context context, String sponsorName) {
        // A null name is treated as empty.
        String name = sponsorName != null ? sponsorName : "";
        SpannableString text = new SpannableString(SPONSORED_BY + name);
        // The bold span runs from index 13, the length of the prefix, to the end, so only the name
        // is bold. The exclusive flags keep text inserted at either edge unstyled.
        text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), SPONSORED_BY.length(), text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
