/*
 * Wraps a duration string without parsing it. The annotation makes Gson use GsonAdapter wherever a
 * Period appears, so the JSON holds a plain string or null. Equality and hashing follow that
 * string alone.
 */
package com.ua.zenvenix.internal;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * An ISO-8601 duration such as "P7D" or "P1M", kept as the server sends it.
 */
@JsonAdapter(Period.GsonAdapter.class)
public class Period {

    private final String iso;

    public Period(String iso) {
        this.iso = iso;
    }

    @Override
    public String toString() {
        return iso;
    }

    @Override
    public boolean equals(Object o) {
        // Two periods are equal only when both hold the same non-null text, so "P7D" and "P1W"
        // differ even though both span seven days.
        return o instanceof Period && iso != null && iso.equals(((Period) o).iso);
    }

    @Override
    public int hashCode() {
        return iso != null ? iso.hashCode() : 0;
    }

    /**
     * Reads and writes the period as its ISO string.
     */
    public static class GsonAdapter extends TypeAdapter<Period> {
        @Override
        public void write(JsonWriter out, Period value) throws IOException {
            // A null Period is written as JSON null, matching what read turns into null.
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.iso);
            }
        }

        @Override
        public Period read(JsonReader in) throws IOException {
            // A JSON null must be consumed with nextNull before returning, or the reader would
            // stay on that token. It maps to a null Period, not to one holding null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return new Period(in.nextString());
        }
    }
}
