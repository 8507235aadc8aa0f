/*
 * Typed getters, each taking the fallback value for its call.
 */
package com.cylanix.android.awsdkutils.arch.prefstore;

/**
 * Typed key/value reads; writes go through {@link #edit()}.
 */
public interface KeyValueStore {
    boolean getBool(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    float getFloat(String key, float defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    /**
     * contains tells a stored value apart from one equal to the fallback.
     */
    boolean contains(String key);

    KeyValueEdit edit();
}
