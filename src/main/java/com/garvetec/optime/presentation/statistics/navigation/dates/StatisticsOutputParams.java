/*
 * Holds the start and end of a statistics period with its name; RxTabsStream uses the two dates as
 * the bounds of the events query.
 */
package com.garvetec.optime.presentation.statistics.navigation.dates;

import org.joda.time.DateTime;

/**
 * Contains start-end date as well as timestamp name
 */
public class StatisticsOutputParams {
    public DateTime startDate;
    public DateTime endDate;
    public String timestampName;

    public StatisticsOutputParams(DateTime startDate, DateTime endDate, String timestampName) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.timestampName = timestampName;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public String getTimestampName() {
        return timestampName;
    }

}
