/*
 * A cache front that implements ICacheStrategy by forwarding each call, unchanged, to a strategy
 * object chosen at run time with setCacheStrategy. Values of each kind (strings, string sets,
 * primitives and Serializable objects of type T) are stored and read by key through that one
 * delegate. Where and how they persist therefore depends entirely on the strategy that was set.
 * The strategy must be set before any other method is called, because each method uses the field
 * directly.
 */
package com.renvimex.datacollect.cache;

import java.io.Serializable;
import java.util.Set;

/**
 * des: 通用的缓存工具类
 */

public class CacheUtils<T extends Serializable> implements ICacheStrategy<T>{
    /**
     * The single delegate that every operation goes to; it stays null until setCacheStrategy is
     * called.
     */
    private ICacheStrategy<T> cacheStrategy;

    /**
     * Replaces the delegate. The field is assigned before the null check runs, so passing null
     * leaves the field null and then throws.
     */
    public void setCacheStrategy(ICacheStrategy<T> cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
        checkNull();
    }

    private void checkNull(){
        if (cacheStrategy == null){
            throw new RuntimeException("cacheStrategy is null please set before use ");
        }
    }

    @Override
    public void cacheString(String key, String value) {
        cacheStrategy.cacheString(key,value);
    }

    @Override
    public void cacheStringSet(String key, Set<String> values) {
        cacheStrategy.cacheStringSet(key,values);
    }

    @Override
    public void cacheInt(String key, int value) {
        cacheStrategy.cacheInt(key,value);
    }

    @Override
    public void cacheLong(String key, long value) {
        cacheStrategy.cacheLong(key,value);
    }

    @Override
    public void cacheFloat(String key, float value) {
        cacheStrategy.cacheFloat(key,value);
    }

    @Override
    public void cacheBoolean(String key, boolean value) {
        cacheStrategy.cacheBoolean(key,value);
    }

    @Override
    public void cacheSerializable(String key, T value) {
        cacheStrategy.cacheSerializable(key,value);
    }

    @Override
    public void remove(String key) {
        cacheStrategy.remove(key);
    }

    @Override
    public void clear() {
        cacheStrategy.clear();
    }

    @Override
    public String getString(String key) {
        return cacheStrategy.getString(key);
    }

    @Override
    public Set<String> getStringSet(String key) {
        return cacheStrategy.getStringSet(key);
    }

    @Override
    public int getInt(String key) {
        return cacheStrategy.getInt(key);
    }

    @Override
    public long getLong(String key) {
        return cacheStrategy.getLong(key);
    }

    @Override
    public float getFloat(String key) {
        return cacheStrategy.getFloat(key);
    }

    @Override
    public boolean getBoolean(String key) {
        return cacheStrategy.getBoolean(key);
    }

    @Override
    public T getSerializable(String key) {
        return cacheStrategy.getSerializable(key);
    }

    @Override
    public void destroy() {
        cacheStrategy.destroy();
    }
}
