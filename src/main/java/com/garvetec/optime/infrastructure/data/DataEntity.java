/*
 * Lists data entity kinds, each constant holding a lowercase string key that getValue returns.
 */
package com.garvetec.optime.infrastructure.data;

import org.jetbrains.annotations.NotNull;

    public enum DataEntity {
        CATEGORIES("categories"),
        ACTIVITIES("activities"),
        EVENTS("events"),
        GOALS("goals"),
        SETTINGS("settings");

        @NotNull
        private final String value;

        DataEntity(String value) {
            this.value = value;
        }

        @NotNull
        public final String getValue() {
            return value;
        }
    }
