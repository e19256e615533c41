/*
 * Adds two display percentages to UnlockOption, each starting at 0 and changed only through its
 * setter. Parcel writing is inherited, so the percentages are not parcelled, while Java
 * serialization does include them; equality still depends only on the id.
 */
package com.garvetec.optime.model;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

import java.io.Serializable;

public class UnlockOptionShow extends UnlockOption implements Serializable {
    Float percentage;
    Float percentageOnScreen;

    public UnlockOptionShow(int id, @NonNull String name, int productive, @ColorInt int color, @IconId int iconId) {
        super(id, name, productive, color, iconId);
        percentage = 0f;
        percentageOnScreen = 0f;
    }

    public Float getPercentage() {
        return percentage;
    }

    public void setPercentage(Float percentage) {
        this.percentage = percentage;
    }

    public Float getPercentageOnScreen() {
        return percentageOnScreen;
    }

    public void setPercentageOnScreen(Float percentageOnScreen) {
        this.percentageOnScreen = percentageOnScreen;
    }
}
