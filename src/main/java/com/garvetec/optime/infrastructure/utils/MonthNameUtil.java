/*
 * Maps a Joda DateTime's month to its localized nominative month name from string resources.
 * Nominative forms are the standalone names, as opposed to the inflected forms used inside a date
 * in some languages.
 */
package com.garvetec.optime.infrastructure.utils;

import android.content.res.Resources;

import com.garvetec.optime.R;

import org.joda.time.DateTime;

public class MonthNameUtil {
    public static String getMonthNameInNominative(Resources res, DateTime date) {
        // getMonthOfYear runs from 1 for January to 12 for December, so a date in March gives
        // R.string.march_nominative. The empty-string fallback is never reached for a valid
        // DateTime.
        switch (date.getMonthOfYear()) {
            case 1:
                return res.getString(R.string.january_nominative);
            case 2:
                return res.getString(R.string.february_nominative);
            case 3:
                return res.getString(R.string.march_nominative);
            case 4:
                return res.getString(R.string.april_nominative);
            case 5:
                return res.getString(R.string.may_nominative);
            case 6:
                return res.getString(R.string.june_nominative);
            case 7:
                return res.getString(R.string.july_nominative);
            case 8:
                return res.getString(R.string.august_nominative);
            case 9:
                return res.getString(R.string.september_nominative);
            case 10:
                return res.getString(R.string.october_nominative);
            case 11:
                return res.getString(R.string.november_nominative);
            case 12:
                return res.getString(R.string.december_nominative);
        }
        return "";
    }
}
