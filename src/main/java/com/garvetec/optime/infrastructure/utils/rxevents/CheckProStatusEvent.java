/*
 * Empty marker event with no fields; DrawerActivity refreshes its subscription button when one
 * arrives.
 */
package com.garvetec.optime.infrastructure.utils.rxevents;

public final class CheckProStatusEvent {
}
