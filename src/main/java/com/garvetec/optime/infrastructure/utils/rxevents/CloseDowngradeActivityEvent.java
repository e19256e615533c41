/*
 * Empty marker event with no fields, so a listener can react only to its type.
 */
package com.garvetec.optime.infrastructure.utils.rxevents;

public final class CloseDowngradeActivityEvent {
}
