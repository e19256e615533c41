/*
 * Accepts a full name whose length lies within the resource bounds, inclusive, and shows the
 * length message otherwise.
 */
package com.garvetec.optime.ui.views.helpers.validators;

import android.support.design.widget.TextInputLayout;

import com.garvetec.optime.R;
import com.garvetec.optime.extras.ErrorHandler;
import com.garvetec.optime.utils.ResUtils;

public class FullNameValidator extends BaseValidator {
    /**
     * Static, so both bounds are read from resources once, when the class is first loaded.
     */
    private static final int fullNameMinLength = ResUtils.getInt(R.integer.full_name_length_min);
    private static final int fullNameMaxLength = ResUtils.getInt(R.integer.full_name_length_max);

    public FullNameValidator(TextInputLayout errorContainer) {
        super(errorContainer);
    }

    @Override
    public boolean isValid(String text) {
        // text must not be null, since length() is called on it directly.
        if (text.length() > fullNameMaxLength || text.length() < fullNameMinLength) {
            errorContainer.setError(ErrorHandler.MESSAGE_FULL_NAME_LENGTH);
        } else {
            errorContainer.setError(null);
            return true;
        }

        return false;
    }
}
