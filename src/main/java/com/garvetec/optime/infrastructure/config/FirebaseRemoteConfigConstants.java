/*
 * Lists remote config keys; each constant carries its string key, returned by getValue.
 */
package com.garvetec.optime.infrastructure.config;

import org.jetbrains.annotations.NotNull;

public enum FirebaseRemoteConfigConstants {
    IS_WIDGET_ONBOARDING("widget_in_onboarding"),
    TRACKING_REMINDER_ENABLED("tracking_reminder_enabled");

    @NotNull
    private final String value;

    FirebaseRemoteConfigConstants(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
