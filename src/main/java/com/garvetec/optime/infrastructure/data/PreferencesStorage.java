/*
 * Stores settings in one private SharedPreferences file. Primitives are saved directly, and lists
 * or objects are turned into JSON strings by a shared Gson and kept under string keys. Each write
 * goes through apply, which updates the in-memory values at once and writes to disk in the
 * background. When a JSON value is read, a missing key or text that cannot be parsed gives an
 * empty list or null.
 */
package com.garvetec.optime.infrastructure.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

abstract public class PreferencesStorage {

    public final SharedPreferences preferences;
    public final Gson gson;

    public PreferencesStorage(Context context) {
        preferences = context.getSharedPreferences("com.garvetec.optimustime.utils.Prefs", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * Example: with ["a","b"] stored under key k, getList(k, String.class) parses it as
     * List<String> through ListOfJson and returns two strings. Malformed JSON gives a new empty
     * list instead of an exception.
     */
    public <T> List<T> getList(String key, final Class<T> elementType) {
        String json = getString(key);
        if (json != null) {
            try {
                return gson.fromJson(json, new ListOfJson(elementType));
            } catch (Exception e) {
                return new ArrayList<>();
            }
        } else {
            return new ArrayList<>();
        }
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * Returns null both for a missing key and for JSON that Gson cannot parse into classOfT, so
     * callers cannot tell the two apart.
     */
    public <T> T getObject(String key, Class<T> classOfT) {
        String json = getString(key);
        if (json != null) {
            try {
                return gson.fromJson(json, classOfT);
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The null default is what lets getList and getObject detect a missing key.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void saveList(String key, List<?> list) {
        saveString(key, gson.toJson(list));
    }

    public void saveLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public <T> void saveObject(String key, T object) {
        saveString(key, gson.toJson(object));
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Describes List<elementType> at runtime, because a Class alone cannot carry the generic
     * element type that Gson needs to build typed elements.
     */
    public class ListOfJson<T> implements ParameterizedType {

        public Class<?> wrapped;

        public ListOfJson(Class<T> wrapper) {
            this.wrapped = wrapper;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{wrapped};
        }

        /**
         * The owner is null because List is a top-level type.
         */
        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return List.class;
        }
    }
}
