/*
 * Lets Dagger call LockScreenModule's TelephonyManager method. get takes a Context from the
 * provider and passes it to the module on each call, then rejects a null result. create builds the
 * factory, and the proxy calls the module method directly without the null check.
 */
package com.garvetec.optime.presentation.lockscreen;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LockScreenModule_ProvideTelephonyManagerFactory implements Factory<TelephonyManager> {
  public final LockScreenModule module;

  public final Provider<Context> contextProvider;

  public LockScreenModule_ProvideTelephonyManagerFactory(LockScreenModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TelephonyManager get() {
    // A null result from the module, for example when the system service is missing, throws here
    // with the given message.
    return Preconditions.checkNotNull(module.provideTelephonyManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TelephonyManager> create(LockScreenModule module,
      Provider<Context> contextProvider) {
    return new LockScreenModule_ProvideTelephonyManagerFactory(module, contextProvider);
  }

  /** Proxies {@link LockScreenModule#provideTelephonyManager(Context)}. */
  public static TelephonyManager proxyProvideTelephonyManager(LockScreenModule instance,
      Context context) {
    return instance.provideTelephonyManager(context);
  }
}
