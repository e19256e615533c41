/*
 * Dagger factory that creates a new SwipePositionToDate on every get call. It reads Resources from
 * the provider at that moment, not when the factory is built. create only wraps the provider.
 */
package com.garvetec.optime.presentation.statistics.navigation.dates;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwipePositionToDate_Factory implements Factory<SwipePositionToDate> {
  public final Provider<Resources> resourcesProvider;

  public SwipePositionToDate_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public SwipePositionToDate get() {
    return new SwipePositionToDate(resourcesProvider.get());
  }

  public static Factory<SwipePositionToDate> create(Provider<Resources> resourcesProvider) {
    return new SwipePositionToDate_Factory(resourcesProvider);
  }
}
