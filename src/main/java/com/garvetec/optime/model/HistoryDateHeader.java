/*
 * Date header row for the history list, with view type 1, whose text is its date in Joda's
 * long-date format for the default locale.
 */
package com.garvetec.optime.model;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class HistoryDateHeader implements HistoryItem {

    private DateTime date;

    public HistoryDateHeader(DateTime date) {
        this.date = date;
    }

    public String getDateText() {
        return date.toString(DateTimeFormat.longDate());
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
