/*
 * Checks an email field and puts the first failing rule's message on the container, or clears the
 * error and returns true when the text passes. The maximum length is read from resources once per
 * instance.
 */
package com.garvetec.optime.ui.views.helpers.validators;

import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.Patterns;

import com.garvetec.optime.R;
import com.garvetec.optime.extras.ErrorHandler;
import com.garvetec.optime.utils.ResUtils;

public class EmailValidator extends BaseValidator {

    int maxLength = ResUtils.getInt(R.integer.email_length);


    public EmailValidator(TextInputLayout errorContainer) {
        super(errorContainer);
    }

    @Override
    public boolean isValid(String text) {
        // The checks run in order: empty (including null), then address pattern, then length. An
        // over-long address that also fails the pattern therefore shows the format message.
        if (TextUtils.isEmpty(text))
            errorContainer.setError(ErrorHandler.MESSAGE_EMAIL_EMPTY);
        else if (!Patterns.EMAIL_ADDRESS.matcher(text).matches())
            errorContainer.setError(ErrorHandler.MESSAGE_EMAIL_FORMAT);
        else if (text.length() > maxLength)
            errorContainer.setError(ErrorHandler.MESSAGE_EMAIL_LENGTH);
        else {
            errorContainer.setError(null);
            return true;
        }
        return false;

    }
}
