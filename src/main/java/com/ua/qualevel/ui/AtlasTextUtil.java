/*
 * Formats a string into a TextView with the inserted text in bold.
 */
package com.ua.qualevel.ui;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

public class AtlasTextUtil {

    /**
     * Fills the formatter's %s with the special text and sets it in bold.
     */
    public static void setUpText(TextView textView, String formatter, String specialText) {
        String text = String.format(formatter, specialText);
        SpannableString spannable = new SpannableString(text);
        // The first match wins: "Jump %s now" with "high" gives "Jump high now", bolded from index
        // 5 to 9. A copy of the text earlier in the formatter would get the bold instead.
        int start = text.indexOf(specialText);
        if (start >= 0) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + specialText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }
}
