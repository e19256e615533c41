/*
 * Exposes validation error messages looked up from string resources, with the length limits filled
 * in from integer resources.
 */
package com.garvetec.optime.extras;

import com.garvetec.optime.R;
import com.garvetec.optime.utils.ResUtils;

public interface ErrorHandler {

    /**
     * Interface fields are static and final, so each message is fixed when the interface is first
     * initialised and later resource changes are not picked up.
     */
    String MESSAGE_EMAIL_EMPTY = ResUtils.getString(R.string.error_email_empty);
    String MESSAGE_EMAIL_FORMAT = ResUtils.getString(R.string.error_email_format);
    String MESSAGE_EMAIL_LENGTH = ResUtils.getString(R.string.error_email_length,
            ResUtils.getInt(R.integer.email_length));

    String MESSAGE_PASSWORD_TRIM = ResUtils.getString(R.string.error_password_trim);
    String MESSAGE_PASSWORD_LENGTH = ResUtils.getString(R.string.error_password_length,
            ResUtils.getInt(R.integer.password_length_min));

    String MESSAGE_FULL_NAME_LENGTH = ResUtils.getString(R.string.error_full_name_length,
            ResUtils.getInt(R.integer.full_name_length_min),
            ResUtils.getInt(R.integer.full_name_length_max));
}
