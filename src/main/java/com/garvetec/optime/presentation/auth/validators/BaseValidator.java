/*
 * Base for field checks that take a string, show or clear an error on one TextInputLayout, and
 * return whether the text passed.
 */
package com.garvetec.optime.presentation.auth.validators;

import com.google.android.material.textfield.TextInputLayout;

public abstract class BaseValidator {

    public TextInputLayout errorContainer;

    public BaseValidator(TextInputLayout errorContainer) {
        this.errorContainer = errorContainer;
    }

    public abstract boolean isValid(String text);

}
