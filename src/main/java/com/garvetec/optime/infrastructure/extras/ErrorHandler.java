/*
 * Holds validation error messages as interface constants. Each is resolved from string resources
 * once, when the interface is first initialized. The length messages have their limits, read from
 * integer resources, formatted into the text. Because the values are fixed at that point, later
 * resource changes such as a new locale do not update them.
 */
package com.garvetec.optime.infrastructure.extras;

import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.utils.ResUtils;

/**
 * App wide validation error messages
 */
public interface ErrorHandler {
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
