/*
 * Holds one calendar day's per-activity totals. The day is stored as the epoch millis of its start
 * in the default time zone, and options holds at most one UnlockOption copy per id, whose time is
 * that day's total for it. addTime creates the copy on first use and adds to it afterwards, while
 * substractTime only touches a copy that already exists.
 */
package com.garvetec.optime.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class DailyData implements Serializable {
    Long dateInMillis;
    List<UnlockOption> options;

    public DailyData() {
        dateInMillis = new DateTime().withTimeAtStartOfDay().getMillis();
        options = new ArrayList<>();
    }

    public DailyData(DateTime dateTime) {
        dateInMillis = dateTime.withTimeAtStartOfDay().getMillis();
        options = new ArrayList<>();
    }

    public boolean isToday() {
        return dateInMillis.equals(new DateTime().withTimeAtStartOfDay().getMillis());
    }

    public List<UnlockOption> getOptions() {
        return options;
    }

    /**
     * Instants are compared, not days: for a stored day and 10:00 on that same day, isBefore
     * returns true and isEqual returns false, so callers comparing days should pass a start-of-day
     * value.
     */
    public boolean isBefore(DateTime dateTime) {
        DateTime dailyDataDateTime = new DateTime(dateInMillis);
        return dailyDataDateTime.isBefore(dateTime);
    }

    public boolean isAfter(DateTime dateTime) {
        DateTime dailyDataDateTime = new DateTime(dateInMillis);
        return dailyDataDateTime.isAfter(dateTime);
    }

    public boolean isBeforeOrEqual(DateTime dateTime) {
        DateTime dailyDataDateTime = new DateTime(dateInMillis);
        return dailyDataDateTime.isEqual(dateTime) || dailyDataDateTime.isBefore(dateTime);
    }

    public boolean isAfterOrEqual(DateTime dateTime) {
        DateTime dailyDataDateTime = new DateTime(dateInMillis);
        return dailyDataDateTime.isEqual(dateTime) || dailyDataDateTime.isAfter(dateTime);
    }

    public boolean isEqual(DateTime dateTime) {
        DateTime dailyDataDateTime = new DateTime(dateInMillis);
        return dailyDataDateTime.isEqual(dateTime);
    }

    /**
     * Matching is by id only, so an option with the same id but a different name or color adds to
     * the existing copy.
     */
    public void addTime(UnlockOption optionToAdd, long milliseconds) {
        UnlockOption option = getOptionById(optionToAdd.getId());
        if (option == null) {
            this.createNewOption(optionToAdd, milliseconds);
        } else {
            option.addTime(milliseconds);
        }
    }

    public void substractTime(UnlockOption optionToSubstract, long milliseconds) {
        UnlockOption option = getOptionById(optionToSubstract.getId());
        if (option != null) {
            option.substractTime(milliseconds);
        }
    }

    private void createNewOption(UnlockOption optionToAdd, long miliseconds) {
        // The day works on its own copy, so later additions do not change the caller's option; the
        // copy's time is then overwritten with the amount being added.
        UnlockOption newOption = new UnlockOption(optionToAdd);
        newOption.setTimeInMiliseconds(miliseconds);
        options.add(newOption);
    }

    /**
     * Linear scan returning the first copy with this id, or null when the day has none.
     */
    private UnlockOption getOptionById(int optionId) {
        for (UnlockOption option : options) {
            if (option.getId() == optionId) {
                return option;
            }
        }
        return null;
    }
}
