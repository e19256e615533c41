/*
 * Base class for typed key-value storage on one private SharedPreferences file, adding JSON
 * storage of objects and lists through Gson. Subclasses call the protected getters and savers with
 * their own keys, and objects and lists are kept as JSON strings under those keys. Every save goes
 * through apply(), which writes to disk in the background, so a read right after a save sees the
 * new value in memory.
 */
package com.garvetec.optime.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class PreferencesStorage {

    private final SharedPreferences preferences;
    private final Gson gson;

    public PreferencesStorage(Context context) {
        this.preferences = context.getSharedPreferences("com.garvetec.optimustime.utils.Prefs", Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    protected String getString(String key) {
        // Null when the key is absent, which getObject and getList use to detect a missing entry.
        return preferences.getString(key, null);
    }

    protected void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    protected void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    protected int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    protected void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    protected long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    protected void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    protected <T> T getObject(String key, Class<T> clazz) {
        T result = null;
        String json = getString(key);
        if (json != null) {
            try {
                // Any parse failure is swallowed, so a malformed entry reads back as null, the
                // same as a missing one.
                result = gson.fromJson(json, clazz);
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    protected <T> void saveObject(String key, T value) {
        String json = gson.toJson(value);
        saveString(key, json);
    }

    protected <T> List<T> getList(String key, Class<T> clazz) {
        List<T> result;
        String json = getString(key);
        if (json != null) {
            try {
                // Gson needs the element class at run time, which erasure removes from List<T>;
                // this type describes List<clazz> so elements come back as clazz rather than
                // generic maps.
                Type type = new ListOfJson<>(clazz);
                result = gson.fromJson(json, type);
            } catch (Exception ignored) {
                // Possible parsing failed
                result = new ArrayList<>();
            }
        } else {
            result = new ArrayList<>();
        }
        return result;
    }

    protected void saveList(String key, List<?> value) {
        String json = gson.toJson(value);
        saveString(key, json);
    }

    protected void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * Minimal ParameterizedType for a List of one element type, with no owner type.
     */
    public class ListOfJson<T> implements ParameterizedType {

        private Class<?> wrapped;

        public ListOfJson(Class<T> wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{wrapped};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
