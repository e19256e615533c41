/*
 * Accepts a password that is long enough and has no leading or trailing whitespace.
 */
package com.garvetec.optime.ui.views.helpers.validators;

import android.support.design.widget.TextInputLayout;

import com.garvetec.optime.R;
import com.garvetec.optime.extras.ErrorHandler;
import com.garvetec.optime.utils.ResUtils;

public class PasswordValidator extends BaseValidator {

    int passwordMinLength = ResUtils.getInt(R.integer.password_length_min);


    public PasswordValidator(TextInputLayout errorContainer) {
        super(errorContainer);
    }

    @Override
    public boolean isValid(String text) {
        // The length includes any surrounding whitespace, so " abc" of valid length fails only the
        // trim check.
        if (text.length() < passwordMinLength)
            errorContainer.setError(ErrorHandler.MESSAGE_PASSWORD_LENGTH);
        else if (text.compareTo(text.trim()) != 0) {
            errorContainer.setError(ErrorHandler.MESSAGE_PASSWORD_TRIM);
        } else {
            errorContainer.setError(null);
            return true;
        }
        return false;

    }
}
