/*
 * Goal time frames, each carrying a fixed int code (DAY 0, WEEK 1) read through getValue.
 */
package com.garvetec.optime.presentation.goals;

public enum GoalTimeFrame {
    DAY(0), WEEK(1);

    private final int value;

    GoalTimeFrame(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GoalTimeFrame[] getAllTimeFrames() {
        return new GoalTimeFrame[] {DAY, WEEK};
    }
}
