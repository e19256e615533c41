/*
 * Two-way conversion between a model type T and its Realm object. toRealmObject promises a
 * non-null result, and fromRealmObject requires a non-null input.
 */
package com.garvetec.optime.infrastructure.utils;

import io.realm.RealmObject;

import org.jetbrains.annotations.NotNull;

public interface RealmModelConverter<T> {
    @NotNull
    RealmObject toRealmObject(T model);
    T fromRealmObject(@NotNull RealmObject realmModel);
}
