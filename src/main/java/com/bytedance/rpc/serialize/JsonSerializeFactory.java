/*
 * Builds one Gson for JSON requests and responses. Builder.a collects registrars. Is hands each of
 * them, in the order they were added, one shared ConstructorConstructor and a list to fill with
 * adapter factories. It then registers all of those factories on a fresh GsonBuilder. The factory
 * only wraps that Gson for toJson and fromJson.
 */
package com.bytedance.rpc.serialize;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Writes request bodies and reads responses as JSON with one Gson, which the registrars given to
 * the builder may extend with their own type adapters.
 */
public final class JsonSerializeFactory {
    private final Gson gson;

    private JsonSerializeFactory(Gson gson) {
        this.gson = gson;
    }

    /** A builder. */
    public static Builder a() {
        return new Builder();
    }

    public Gson getGson() {
        return gson;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public Object fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public static final class Builder {
        private final List<com.bytedance.rpc.serialize.json.a> registrars = new ArrayList<>();

        /** Adds a registrar of type adapters. */
        public Builder a(com.bytedance.rpc.serialize.json.a registrar) {
            registrars.add(registrar);
            return this;
        }

        /** Builds the factory. */
        public JsonSerializeFactory Is() {
            // Built with an empty map of instance creators and shared by every registrar.
            ConstructorConstructor constructor =
                    new ConstructorConstructor(Collections.<Type, InstanceCreator<?>>emptyMap());
            List<TypeAdapterFactory> adapters = new ArrayList<>();
            for (com.bytedance.rpc.serialize.json.a registrar : registrars) {
                registrar.a(constructor, adapters);
            }
            GsonBuilder builder = new GsonBuilder();
            // GsonBuilder gives factories registered later priority, so a registrar added later
            // overrides an earlier one for the same type.
            for (TypeAdapterFactory adapter : adapters) {
                builder.registerTypeAdapterFactory(adapter);
            }
            return new JsonSerializeFactory(builder.create());
        }
    }
}
