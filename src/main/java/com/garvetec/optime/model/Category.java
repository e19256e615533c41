/*
 * Pairs a Type with a running total in milliseconds. setTimeInMiliseconds replaces the total with
 * any value, while addTime can only grow it.
 */
package com.garvetec.optime.model;

public class Category {
    Type type;
    long timeInMiliseconds;

    public Category(Type type, long timeInMiliseconds) {
        this.type = type;
        this.timeInMiliseconds = timeInMiliseconds;
    }

    public Type getType() {
        return type;
    }

    public long getTimeInMiliseconds() {
        return timeInMiliseconds;
    }

    public void setTimeInMiliseconds(long timeInMiliseconds) {
        this.timeInMiliseconds = timeInMiliseconds;
    }

    public void addTime(long timeInMilisecondsToAdd) {
        // Zero and negative amounts are ignored, e.g. addTime(-500) leaves the total unchanged.
        if (timeInMilisecondsToAdd > 0)
            this.timeInMiliseconds += timeInMilisecondsToAdd;
    }
}
