/*
 * Save-time checks for LockScreenSchedule: at least one day is ticked, and the end comes strictly
 * after the start.
 */
package com.garvetec.optime.presentation.settings.schedule

fun LockScreenSchedule.validateDay(): Boolean {
    return monday || tuesday || wednesday || thursday || friday || saturday || sunday
}

fun LockScreenSchedule.validateTime(): Boolean {
    // && binds tighter than ||, so 07:30 to 07:30 fails and 07:30 to 07:31 passes.
    return endHour > startHour || endHour == startHour && endMinute > startMinute
}
