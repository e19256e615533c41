/*
 * Pairs a drawable resource with a separate icon id, so callers can resolve the drawable for
 * display while storing only the id. Both values are fixed at construction.
 */
package com.garvetec.optime.model;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;

import com.garvetec.optime.utils.ResUtils;

public class OptionIcon {
    @DrawableRes private final int resourceId;
    @IconId private final int databaseId;

    public OptionIcon(@DrawableRes int resourceId, @IconId int databaseId) {
        this.resourceId = resourceId;
        this.databaseId = databaseId;
    }

    public Drawable getIcon() {
        // Resolves the drawable through ResUtils on every call; nothing is cached here.
        return ResUtils.getDrawable(resourceId);
    }

    @DrawableRes public int getIconResourceId() {
        return resourceId;
    }

    @IconId public int getIconId() {
        return databaseId;
    }
}
