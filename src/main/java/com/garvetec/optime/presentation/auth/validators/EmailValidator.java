/*
 * Checks an email in a fixed order (empty, address pattern, then maximum length) and shows the
 * message for the first failed check. Passing every check clears the layout's error.
 */
package com.garvetec.optime.presentation.auth.validators;

import android.text.TextUtils;
import android.util.Patterns;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.extras.ErrorHandler;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.google.android.material.textfield.TextInputLayout;

public class EmailValidator extends BaseValidator {

    /**
     * Read from an integer resource each time a validator is constructed.
     */
    public int emailMaxLength = ResUtils.getInt(R.integer.email_length);

    public EmailValidator(TextInputLayout errorContainer) {
        super(errorContainer);
    }

    @Override
    public boolean isValid(String email) {
        if (TextUtils.isEmpty(email)) {
            errorContainer.setError(ErrorHandler.MESSAGE_EMAIL_EMPTY);
            return false;

        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            errorContainer.setError(ErrorHandler.MESSAGE_EMAIL_FORMAT);
            return false;

        } else if (email.length() > emailMaxLength) {
            errorContainer.setError(ErrorHandler.MESSAGE_EMAIL_LENGTH);
            return false;
        }

        errorContainer.setError(null);
        return true;
    }
}
