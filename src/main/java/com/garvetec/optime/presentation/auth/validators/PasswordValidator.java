/*
 * Rejects a password that is shorter than the configured minimum or has whitespace at either end,
 * setting a matching error. A password that passes both checks clears the error.
 */
package com.garvetec.optime.presentation.auth.validators;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.extras.ErrorHandler;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.google.android.material.textfield.TextInputLayout;

public class PasswordValidator extends BaseValidator {

    /**
     * Read from an integer resource each time a validator is constructed.
     */
    public int passwordMinLength = ResUtils.getInt(R.integer.password_length_min);

    public PasswordValidator(TextInputLayout errorContainer) {
        super(errorContainer);
    }

    @Override
    public boolean isValid(String password) {
        // The length check runs first and counts surrounding spaces, so a short padded password
        // gets the length message.
        if (password.length() < passwordMinLength) {
            errorContainer.setError(ErrorHandler.MESSAGE_PASSWORD_LENGTH);
            return false;

        } else if (password.compareTo(password.trim()) != 0) {
            errorContainer.setError(ErrorHandler.MESSAGE_PASSWORD_TRIM);
            return false;

        } else {
            errorContainer.setError(null);
            return true;
        }
    }
}
