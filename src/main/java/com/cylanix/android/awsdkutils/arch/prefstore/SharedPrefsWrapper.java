/*
 * Adapts Android SharedPreferences to the KeyValueStore interface: reads go straight to the
 * wrapped preferences with the caller's default, and edit() returns a KeyValueEdit that queues
 * changes on an Editor until commit() writes them.
 */
package com.cylanix.android.awsdkutils.arch.prefstore;

import android.content.SharedPreferences;

public class SharedPrefsWrapper implements KeyValueStore {

    private final SharedPreferences prefs;

    public SharedPrefsWrapper(SharedPreferences prefsToWrap) {
        this.prefs = prefsToWrap;
    }

    @Override
    public boolean getBool(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        // Returns the given default, which may be null, when the key is absent.
        return prefs.getString(key, defaultValue);
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    @Override
    public KeyValueEdit edit() {
        // Each call opens a new Editor, so changes from separate edit() calls are independent;
        // nothing is saved until commit() on that same object.
        return new SharedPrefsEditWrapper(prefs.edit());
    }

    private class SharedPrefsEditWrapper implements KeyValueEdit {

        private final SharedPreferences.Editor edit;

        public SharedPrefsEditWrapper(SharedPreferences.Editor editToWrap) {
            this.edit = editToWrap;
        }

        @Override
        public KeyValueEdit put(String key, boolean value) {
            edit.putBoolean(key, value);
            return this;
        }

        @Override
        public KeyValueEdit putInt(String key, int value) {
            edit.putInt(key, value);
            return this;
        }

        @Override
        public KeyValueEdit putFloat(String key, float value) {
            edit.putFloat(key, value);
            return this;
        }

        /**
         * Overloads take boolean, long and String, while int and float have named methods; an int
         * passed to put widens to long and is stored as a long, which getInt on that key then
         * rejects with ClassCastException.
         */
        @Override
        public KeyValueEdit put(String key, long value) {
            edit.putLong(key, value);
            return this;
        }

        @Override
        public KeyValueEdit put(String key, String value) {
            edit.putString(key, value);
            return this;
        }

        @Override
        public KeyValueEdit remove(String key) {
            edit.remove(key);
            return this;
        }

        @Override
        public KeyValueEdit clear() {
            edit.clear();
            return this;
        }

        @Override
        public void commit() {
            // commit writes synchronously on the calling thread, and its boolean result is
            // discarded, so a failed write is not reported.
            edit.commit();
        }

    }

}
