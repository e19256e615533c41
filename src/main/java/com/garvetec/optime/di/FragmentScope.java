/*
 * Dagger scope annotation, kept at runtime, separate from ActivityScope, for another component
 * lifetime.
 */
package com.garvetec.optime.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
