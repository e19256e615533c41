/*
 * Holds one calendar day's time totals per option. The date is kept as the start-of-day instant in
 * the default time zone. addTime keeps one UnlockOption per id in options, and that option's time
 * is the day's running total for it.
 */
package com.garvetec.optime.domain.model.prefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class DailyData implements Serializable {
    public Long dateInMillis;
    public List<UnlockOption> options;

    public DailyData() {
        this.dateInMillis = new DateTime().withTimeAtStartOfDay().getMillis();
        this.options = new ArrayList<>();
    }

    public DailyData(DateTime dateTime) {
        this.dateInMillis = dateTime.withTimeAtStartOfDay().getMillis();
        this.options = new ArrayList<>();
    }

    /**
     * Copies the option so the day's total is a separate object from the caller's. It then
     * overwrites the copied time, so any time the source option already carried is dropped.
     */
    private void createNewOption(UnlockOption option, long miliseconds) {
        UnlockOption newOption = new UnlockOption(option);
        newOption.setTimeInMiliseconds(miliseconds);
        options.add(newOption);
    }

    /**
     * Linear search by id. It returns null when the id is absent, which addTime and substractTime
     * treat as "no entry yet".
     */
    private UnlockOption getOptionById(int optionId) {
        for (UnlockOption option : options) {
            if (option.getId() == optionId) {
                return option;
            }
        }
        return null;
    }

    /**
     * Adding 5000 and then 3000 for option id 4 leaves one entry holding 8000.
     */
    public void addTime(UnlockOption newOption, long timeInMilis) {
        UnlockOption option = getOptionById(newOption.getId());
        if (option == null) {
            createNewOption(newOption, timeInMilis);
        } else {
            option.addTime(timeInMilis);
        }
    }

    public List<UnlockOption> getOptions() {
        return options;
    }

    public boolean isAfter(DateTime dateTime) {
        return new DateTime(dateInMillis).isAfter(dateTime);
    }

    public boolean isAfterOrEqual(DateTime dateTime) {
        DateTime date = new DateTime(dateInMillis);
        return date.isEqual(dateTime) || date.isAfter(dateTime);
    }

    public boolean isBefore(DateTime dateTime) {
        return new DateTime(dateInMillis).isBefore(dateTime);
    }

    public boolean isBeforeOrEqual(DateTime dateTime) {
        DateTime date = new DateTime(dateInMillis);
        return date.isEqual(dateTime) || date.isBefore(dateTime);
    }

    /**
     * Compares exact instants, so the argument must also be at start of day to match. History
     * truncates its date before calling.
     */
    public boolean isEqual(DateTime dateTime) {
        return new DateTime(dateInMillis).isEqual(dateTime);
    }

    public boolean isToday() {
        return dateInMillis.equals(new DateTime().withTimeAtStartOfDay().getMillis());
    }

    /**
     * Unknown ids are ignored rather than creating an entry. An existing total is clamped at zero
     * by UnlockOption.substractTime.
     */
    public void substractTime(UnlockOption newOption, long timeInMilis) {
        UnlockOption option = getOptionById(newOption.getId());
        if (option != null) {
            option.substractTime(timeInMilis);
        }
    }
}
