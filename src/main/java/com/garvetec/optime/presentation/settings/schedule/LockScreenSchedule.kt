/*
 * Holds the lock-screen schedule, made of ticked weekdays and an optional daily start–end window,
 * and decides from the current time whether the lock screen should run. shouldBeRunningNow checks
 * isActive first, then the day, then the window, which fullDay can bypass.
 */
package com.garvetec.optime.presentation.settings.schedule

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

class LockScreenSchedule(
    var isActive : Boolean = false,
    var monday: Boolean = true,
    var tuesday: Boolean = true,
    var wednesday: Boolean = true,
    var thursday: Boolean = true,
    var friday: Boolean = true,
    var saturday: Boolean = true,
    var sunday: Boolean = true,
    var fullDay: Boolean = true,
    var startHour: Int = 7,
    var startMinute: Int = 0,
    var endHour: Int = 23,
    var endMinute: Int = 0
) {
    /**
     * Both bounds count to the minute and include their edge: with end 23:00, 23:00 passes and
     * 23:01 fails.
     */
    fun isBeforeEndTime(time: DateTime): Boolean = time.hourOfDay < endHour || time.hourOfDay == endHour && time.minuteOfHour <= endMinute
    fun isAfterStartTime(time: DateTime): Boolean = time.hourOfDay > startHour || time.hourOfDay == startHour && time.minuteOfHour >= startMinute
    fun isEnabledOnDay(time: DateTime): Boolean =
        (monday && time.dayOfWeek == DateTimeConstants.MONDAY)
            || (tuesday && time.dayOfWeek == DateTimeConstants.TUESDAY)
            || (wednesday && time.dayOfWeek == DateTimeConstants.WEDNESDAY)
            || (thursday && time.dayOfWeek == DateTimeConstants.THURSDAY)
            || (friday && time.dayOfWeek == DateTimeConstants.FRIDAY)
            || (saturday && time.dayOfWeek == DateTimeConstants.SATURDAY)
            || (sunday && time.dayOfWeek == DateTimeConstants.SUNDAY)


    /**
     * The window never wraps past midnight: with start 22:00 and end 06:00, no time passes both
     * checks.
     */
    fun isInSchedule(time: DateTime): Boolean = fullDay || (isAfterStartTime(time) && isBeforeEndTime(time))

    fun shouldBeRunningNow(): Boolean {
        // An inactive schedule sets no limit, so true means run at every time.
        if (!isActive) return true
        // Joda's now() uses the default time zone, so the day and hour checks follow the device
        // clock.
        val now = DateTime.now()
        return isEnabledOnDay(now) && isInSchedule(now)
    }
}
