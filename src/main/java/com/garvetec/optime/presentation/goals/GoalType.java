/*
 * Goal kinds, each carrying a fixed int code (GOAL 0, LIMIT 1); getAllGoalTypes returns a new
 * array.
 */
package com.garvetec.optime.presentation.goals;

public enum GoalType {
    GOAL(0), LIMIT(1);

    private final int value;

    GoalType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static GoalType[] getAllGoalTypes() {
        return new GoalType[]{GOAL, LIMIT};
    }
}
