/*
 * Dagger module declaring no bindings; LockScreenComponent does not list it.
 */
package com.garvetec.optime.lockscreen;

import dagger.Module;

@Module
public class LockScreenModule {
}
