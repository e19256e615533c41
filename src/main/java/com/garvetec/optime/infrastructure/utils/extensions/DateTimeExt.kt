@file:JvmName("DateTimeExt")

package com.garvetec.optime.infrastructure.utils.extensions

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

fun DateTime.isToday(): Boolean {
    // Both day of year and year must match today's.
    return dayOfYear == DateTime.now().dayOfYear && year == DateTime.now().year
}

fun DateTime.withFirstDayOfWeek(startDayOfWeek: Int): DateTime {
    val dayOfWeek = this.dayOfWeek
    // Joda weeks run Monday to Sunday, so a Sunday or Saturday start comes at the week's end. If
    // this date is before that day, step back a week.
    return if (startDayOfWeek == DateTimeConstants.SUNDAY && dayOfWeek <= DateTimeConstants.SATURDAY ||
        startDayOfWeek == DateTimeConstants.SATURDAY && dayOfWeek <= DateTimeConstants.FRIDAY) {
        this.minusWeeks(1).withDayOfWeek(startDayOfWeek)
    } else {
        this.withDayOfWeek(startDayOfWeek)
    }
}

fun DateTime.withLastDayOfWeek(startDayOfWeek: Int): DateTime {
    if (startDayOfWeek == DateTimeConstants.MONDAY) {
        // A Monday start ends on Sunday, the week's maximum.
        return this.dayOfWeek().withMaximumValue()
    } else {
        val dayOfWeek = this.dayOfWeek
        return if (startDayOfWeek == DateTimeConstants.SUNDAY && dayOfWeek <= DateTimeConstants.SATURDAY ||
            startDayOfWeek == DateTimeConstants.SATURDAY && dayOfWeek <= DateTimeConstants.FRIDAY) {
            this.withDayOfWeek(startDayOfWeek).minusDays(1)
        } else {
            this.plusWeeks(1).withDayOfWeek(startDayOfWeek).minusDays(1)
        }
    }
}
