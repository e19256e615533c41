/*
 * Accepts a name whose length lies within an inclusive minimum and maximum read from resources,
 * showing a length error otherwise.
 */
package com.garvetec.optime.presentation.auth.validators;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.extras.ErrorHandler;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.google.android.material.textfield.TextInputLayout;

public class FullNameValidator extends BaseValidator {

    /**
     * Static, so both bounds are read once at class initialization and ResUtils must already be
     * able to load resources then.
     */
    public static final int fullNameMinLength = ResUtils.getInt(R.integer.full_name_length_min);
    public static final int fullNameMaxLength = ResUtils.getInt(R.integer.full_name_length_max);

    public FullNameValidator(TextInputLayout errorContainer) {
        super(errorContainer);
    }

    @Override
    public boolean isValid(String text) {
        // Both bounds are inclusive; for example, with a minimum of 3, "Al" fails and "Ali"
        // passes. A null text would throw here, but onClick always passes a String.
        if (text.length() > fullNameMaxLength || text.length() < fullNameMinLength) {
            errorContainer.setError(ErrorHandler.MESSAGE_FULL_NAME_LENGTH);
            return false;
        }
        errorContainer.setError(null);
        return true;
    }
}
