/*
 * Dagger scope annotation, kept at runtime, that marks LockScreenComponent's activity-level
 * bindings.
 */
package com.garvetec.optime.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
