/*
 * Maps a saved first-day-of-week number (Monday 1, Saturday 6, Sunday 7) to an entry's ordinal or
 * string resource, matching Joda's day numbering. Any unmatched number falls back to the entry
 * whose value equals Util.getJodaFirstDayOfWeek().
 */
package com.garvetec.optime.presentation.settings

import androidx.annotation.StringRes
import com.garvetec.optime.R
import com.garvetec.optime.infrastructure.utils.Util

enum class SettingDayOfWeek(@StringRes val textRes: Int, val value: Int) {
    SATURDAY(R.string.saturday,6),
    SUNDAY(R.string.sunday,7),
    MONDAY(R.string.monday,1);

    companion object {
        @JvmStatic
        fun getPositionByDay(day: Int): Int {
            var resultValue = values().firstOrNull{ it.value == day }

            // first throws NoSuchElementException if the fallback day is none of the three
            // entries, for example Tuesday (2).
            return resultValue?.ordinal ?: values().first { it.value == Util.getJodaFirstDayOfWeek() }.ordinal
        }

        @JvmStatic
        fun getTextResByDay(day: Int): Int {
            var resultValue = values().firstOrNull{ it.value == day }

            return resultValue?.textRes ?: values().first { it.value == Util.getJodaFirstDayOfWeek() }.textRes
        }
    }
}
