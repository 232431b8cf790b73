/*
 * Lets Gson handle fields declared with an interface type, one factory per interface. with() maps
 * discriminator values to implementation classes and has to be called before Gson is built. On
 * write, the value's runtime class picks the adapter. On read, the whole value is parsed to a tree
 * first so the discriminator can be checked, and then the tree is decoded as the chosen class.
 */
package com.ua.zenvenix;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON for a field declared with an interface type: written as its actual class, read as the
 * class that the value of the discriminator member names (or the default class).
 */
class InterfaceAdapterFactory implements TypeAdapterFactory {

    private final Class<?> baseType;
    private final String discriminator;
    private final Class<?> defaultImpl;
    /**
     * Keys are discriminator values; calling with() again for the same value replaces the earlier
     * class.
     */
    private final Map<String, Class<?>> impls = new HashMap<>();

    InterfaceAdapterFactory(Class<?> baseType, String discriminator, Class<?> defaultImpl) {
        this.baseType = baseType;
        this.discriminator = discriminator;
        this.defaultImpl = defaultImpl;
    }

    InterfaceAdapterFactory with(String value, Class<?> impl) {
        impls.put(value, impl);
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
        // The raw type must equal baseType exactly. Anything else gets null, so Gson asks the next
        // factory, and the delegate lookups below for implementation classes don't loop back here.
        if (type.getRawType() != baseType) {
            return null;
        }
        return (TypeAdapter<T>) new TypeAdapter<Object>() {
            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(value.getClass());
                adapter.write(out, value);
            }

            @Override
            public Object read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                JsonElement json = Streams.parse(in);
                Class<?> impl = defaultImpl;
                if (discriminator != null && json.isJsonObject()) {
                    JsonObject obj = json.getAsJsonObject();
                    JsonElement kind = obj.get(discriminator);
                    // A missing, non-primitive or unmapped discriminator leaves the default. For
                    // example, with no default, {"type":"video"} reads as null when video is
                    // unmapped.
                    if (kind != null && kind.isJsonPrimitive() && impls.containsKey(kind.getAsString())) {
                        impl = impls.get(kind.getAsString());
                    }
                }
                return impl == null ? null : gson.getAdapter(impl).fromJsonTree(json);
            }
        };
    }
}
