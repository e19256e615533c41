/*
 * Pairs an Android drawable resource id with the IconId code stored for it. getIcon resolves the
 * drawable through ResUtils on each call, so an instance carries only the two ints.
 */
package com.garvetec.optime.domain.model;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import com.garvetec.optime.infrastructure.utils.ResUtils;

public class OptionIcon {

    @DrawableRes
    private final int resourceId;

    @IconId
    private final int databaseId;

    public OptionIcon(@DrawableRes int resourceId, @IconId int databaseId) {
        this.resourceId = resourceId;
        this.databaseId = databaseId;
    }

    public Drawable getIcon() {
        return ResUtils.getDrawable(resourceId);
    }

    @IconId
    public int getIconId() {
        return databaseId;
    }

    @DrawableRes
    public int getIconResourceId() {
        return resourceId;
    }
}
