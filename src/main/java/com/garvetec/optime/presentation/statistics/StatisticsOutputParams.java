/*
 * Holds one statistics period: its start and end instants and a label for display, all set once in
 * the constructor and only read through the getters.
 */
package com.garvetec.optime.presentation.statistics;

import org.joda.time.DateTime;

public class StatisticsOutputParams {
    private DateTime startDate;
    private DateTime endDate;
    /**
     * Label for the period, such as a year number, a month name with year, or a resource string
     * for today.
     */
    private String timestampName;

    public StatisticsOutputParams(DateTime startDate, DateTime endDate, String timestampName) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.timestampName = timestampName;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public String getTimestampName() {
        return timestampName;
    }
}
