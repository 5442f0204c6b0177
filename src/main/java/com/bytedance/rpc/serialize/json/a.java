package com.bytedance.rpc.serialize.json;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;

import java.util.List;

/**
 * Adds type adapter factories to the Gson that JsonSerializeFactory builds; the constructor
 * constructor is the one that Gson uses for its own collection and object adapters.
 */
public interface a {
    void a(ConstructorConstructor constructor, List<TypeAdapterFactory> adapters);
}
