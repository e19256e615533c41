/*
 * Supplies the system TelephonyManager, taken from the injected Context, as a Singleton-scoped
 * binding.
 */
package com.garvetec.optime.presentation.lockscreen;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class LockScreenModule {
    @Provides
    @Singleton
    public TelephonyManager provideTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
