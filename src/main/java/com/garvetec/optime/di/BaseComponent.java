/*
 * Empty marker interface extended by Dagger components such as LockScreenComponent.
 */
package com.garvetec.optime.di;

public interface BaseComponent {
}
