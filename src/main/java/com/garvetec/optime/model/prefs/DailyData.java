/*
 * Holds the time credited to each option over one calendar day, keyed by the instant that day
 * starts in the default time zone. History finds or creates one instance per day and calls addTime
 * on it, and uses the date comparisons to keep its day list sorted.
 */
package com.garvetec.optime.model.prefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class DailyData implements Serializable {
    /**
     * A start-of-day instant, so two instances built at different hours of the same day hold the
     * same value.
     */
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
        // Today's start is recomputed on every call, so the result turns false once midnight
        // passes.
        return dateInMillis.equals(new DateTime().withTimeAtStartOfDay().getMillis());
    }

    public List<UnlockOption> getOptions() {
        return options;
    }

    /**
     * The argument is not truncated to a day, so a time of 10:00 on this same day counts as after
     * this instance; History only passes start-of-day values.
     */
    public boolean isBefore(DateTime dataToCompare){
        return new DateTime(dateInMillis).isBefore(dataToCompare);
    }

    public boolean isAfter(DateTime dataToCompare){
        return new DateTime(dateInMillis).isAfter(dataToCompare);
    }

    public boolean isBeforeOrEqual(DateTime dataToCompare){
        DateTime date = new DateTime(dateInMillis);
        return date.isEqual(dataToCompare) || date.isBefore(dataToCompare);
    }

    public boolean isAfterOrEqual(DateTime dataToCompare){
        DateTime date = new DateTime(dateInMillis);
        return date.isEqual(dataToCompare) || date.isAfter(dataToCompare);
    }

    public boolean isEqual(DateTime dataToCompare){
        return new DateTime(dateInMillis).isEqual(dataToCompare);
    }

    /**
     * The first call for an id stores a copy with its time set to milis, dropping any time the
     * passed option carried. Later calls add to it, e.g. 5000 then 3000 gives 8000.
     */
    public void addTime(UnlockOption option, long milis) {
        UnlockOption unlockOption = getOptionById(option.getId());
        if (unlockOption == null) {
            createNewOption(option, milis);
        } else {
            unlockOption.addTime(milis);
        }
    }

    /**
     * Ids with no entry are ignored; UnlockOption keeps the total from going below zero.
     */
    public void substractTime(UnlockOption option, long milis) {
        UnlockOption unlockOption = getOptionById(option.getId());
        if (unlockOption != null) {
            unlockOption.substractTime(milis);
        }
    }

    private void createNewOption(UnlockOption option, long milis) {
        UnlockOption newOption = new UnlockOption(option);
        newOption.setTimeInMiliseconds(milis);
        options.add(newOption);
    }

    /**
     * Linear scan by id; the first match is returned, or null if none.
     */
    private UnlockOption getOptionById(int id) {
        for (UnlockOption item : options) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }
}
