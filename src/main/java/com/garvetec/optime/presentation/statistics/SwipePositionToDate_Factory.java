/*
 * Dagger factory that creates a new SwipePositionToDate on every get() from a fresh Resources
 * provider call, caching nothing itself.
 */
package com.garvetec.optime.presentation.statistics;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwipePositionToDate_Factory implements Factory<SwipePositionToDate> {
  private final Provider<Resources> resourcesProvider;

  public SwipePositionToDate_Factory(Provider<Resources> resourcesProvider) {
    // This check runs only when Java assertions are enabled. Otherwise a null provider is stored
    // and get() throws NullPointerException.
    assert resourcesProvider != null;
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
