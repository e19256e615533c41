/*
 * Maps a saved tile count to a size entry (SMALL 5, MEDIUM 4, BIG 3) and returns its ordinal or
 * string resource, so a higher count means smaller tiles.
 */
package com.garvetec.optime.presentation.settings

import androidx.annotation.StringRes
import com.garvetec.optime.R

enum class SettingActivityTileSize(@StringRes val textRes: Int, val value: Int) {
    SMALL(R.string.small,5),
    MEDIUM(R.string.medium,4),
    BIG(R.string.big,3);

    companion object {
        @JvmStatic
        fun getPositionByCount(count: Int): Int {
            val result = values().firstOrNull { it.value == count }
            // An unmatched count falls back to MEDIUM; for example, count 6 returns ordinal 1, the
            // same as count 4.
            return result?.ordinal ?: MEDIUM.ordinal
        }

        @JvmStatic
        fun getTextResByCount(count: Int): Int {
            val result = values().firstOrNull { it.value == count }
            return result?.textRes ?: MEDIUM.textRes
        }
    }

}
