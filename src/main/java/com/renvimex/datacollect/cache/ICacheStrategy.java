/*
 * A key-value store contract with one put and one get for each value type, plus remove, clear and
 * destroy. T fixes the one Serializable type an implementation holds, so getSerializable needs no
 * cast.
 */
package com.renvimex.datacollect.cache;

import java.io.Serializable;
import java.util.Set;

/**
 * Where CacheUtils keeps its values.
 */
public interface ICacheStrategy<T extends Serializable> {

    void cacheString(String key, String value);

    void cacheStringSet(String key, Set<String> values);

    void cacheInt(String key, int value);

    void cacheLong(String key, long value);

    void cacheFloat(String key, float value);

    void cacheBoolean(String key, boolean value);

    void cacheSerializable(String key, T value);

    void remove(String key);

    void clear();

    String getString(String key);

    Set<String> getStringSet(String key);

    /**
     * Primitive getters cannot return null, so each implementation decides what a missing key
     * yields.
     */
    int getInt(String key);

    long getLong(String key);

    float getFloat(String key);

    boolean getBoolean(String key);

    T getSerializable(String key);

    void destroy();
}
