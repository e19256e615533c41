/*
 * Implemented by hosts like LockScreenActivity to hand their component to children through
 * getComponent().
 */
package com.garvetec.optime.di;

public interface WithComponent<T extends BaseComponent> {
    T getComponent();
}
