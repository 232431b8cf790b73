package com.fennora.core.constants;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTime {

    public static final class Format {

        /**
         * ISO 8601 in UTC with milliseconds, e.g. 2017-11-02T14:05:09.123Z. A new instance each call,
         * since SimpleDateFormat is not thread safe.
         */
        public static SimpleDateFormat newIso8601DateTimeFormatWithMs() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format;
        }
    }
}
