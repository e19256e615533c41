/*
 * Empty marker interface that bounds the component type WithComponent can expose.
 */
package com.garvetec.optime.infrastructure.di;

public interface BaseComponent {
}
