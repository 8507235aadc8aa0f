package com.cylanix.android.awsdkutils.arch.prefstore;

/**
 * Pending writes to a {@link KeyValueStore}, written by {@link #commit()}.
 */
public interface KeyValueEdit {
    KeyValueEdit put(String key, boolean value);

    KeyValueEdit putInt(String key, int value);

    KeyValueEdit putFloat(String key, float value);

    KeyValueEdit put(String key, long value);

    KeyValueEdit put(String key, String value);

    KeyValueEdit remove(String key);

    KeyValueEdit clear();

    void commit();
}
