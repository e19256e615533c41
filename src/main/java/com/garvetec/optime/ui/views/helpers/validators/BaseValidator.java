/*
 * Base for field validators that check a string and report any error on the TextInputLayout given
 * at construction.
 */
package com.garvetec.optime.ui.views.helpers.validators;

import android.support.design.widget.TextInputLayout;

public abstract class BaseValidator {

    protected TextInputLayout errorContainer;

    public BaseValidator(TextInputLayout errorContainer) {
        this.errorContainer = errorContainer;
    }

    public abstract boolean isValid(String text);
}
