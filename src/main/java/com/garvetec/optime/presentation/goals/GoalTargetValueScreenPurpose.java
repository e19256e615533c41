/*
 * Names the three situations the goal target-value screen serves; getAllPurposes returns them in a
 * new array.
 */
package com.garvetec.optime.presentation.goals;

public enum GoalTargetValueScreenPurpose {
    GOAL_CREATING,
    GOAL_EDITING,
    ONBOARDING;

    public static GoalTargetValueScreenPurpose[] getAllPurposes() {
        return new GoalTargetValueScreenPurpose[]
                {GOAL_CREATING, GOAL_EDITING, ONBOARDING};
    }
}
