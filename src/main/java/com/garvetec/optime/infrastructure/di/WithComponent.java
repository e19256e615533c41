/*
 * Implemented by anything that can hand out its BaseComponent-derived dependency component.
 */
package com.garvetec.optime.infrastructure.di;

public interface WithComponent<T extends BaseComponent> {
    T getComponent();
}
