/*
 * Runs each validator against boundary inputs, with one TextInputLayout as the field they all
 * report to. assertRefused and assertAccepted check both the boolean result and the error left on
 * that field, so an accepted value must also clear any earlier error.
 */
package com.garvetec.optime.presentation.auth.validators;

import android.view.ContextThemeWrapper;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.extras.ErrorHandler;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ValidatorsTest extends AppHarness {

    /**
     * The material layout needs a themed context, hence the wrapper with AppTheme.
     */
    private final TextInputLayout field = new TextInputLayout(new ContextThemeWrapper(app(), R.style.AppTheme));

    private static String repeat(char c, int times) {
        // A fresh char array holds only '\0', which replace turns into c: repeat('n', 3) gives
        // "nnn".
        return new String(new char[times]).replace('\0', c);
    }

    private void assertRefused(BaseValidator validator, String text, String message) {
        assertFalse(text, validator.isValid(text));
        // String.valueOf makes a null error "null", so a missing message fails the equality.
        assertEquals(message, String.valueOf(field.getError()));
    }

    private void assertAccepted(BaseValidator validator, String text) {
        assertTrue(text, validator.isValid(text));
        assertNull(field.getError());
    }

    @Test
    public void emailMustBeGivenWellFormedAndAtMost254Characters() {
        EmailValidator email = new EmailValidator(field);
        assertRefused(email, "", ErrorHandler.MESSAGE_EMAIL_EMPTY);
        assertRefused(email, "ann@", ErrorHandler.MESSAGE_EMAIL_FORMAT);
        assertAccepted(email, "ann@example.org");
        // 242 letters plus the twelve characters of the domain part make 254, accepted; one more
        // letter makes 255, refused for length.
        String longest = repeat('a', 242) + "@example.org";
        assertAccepted(email, longest);
        assertRefused(email, "a" + longest, ErrorHandler.MESSAGE_EMAIL_LENGTH);
    }

    @Test
    public void fullNameHasTwoToFiftyCharacters() {
        FullNameValidator name = new FullNameValidator(field);
        // One and fifty-one characters are refused, two and fifty accepted.
        assertRefused(name, "A", ErrorHandler.MESSAGE_FULL_NAME_LENGTH);
        assertAccepted(name, "Al");
        assertAccepted(name, repeat('n', 50));
        assertRefused(name, repeat('n', 51), ErrorHandler.MESSAGE_FULL_NAME_LENGTH);
    }

    @Test
    public void passwordHasSixCharactersAndNoOuterSpaces() {
        PasswordValidator password = new PasswordValidator(field);
        // Five characters fail on length; " 12345" and "123456 " are long enough but fail on the
        // outer space, while a space inside is allowed.
        assertRefused(password, "12345", ErrorHandler.MESSAGE_PASSWORD_LENGTH);
        assertRefused(password, " 12345", ErrorHandler.MESSAGE_PASSWORD_TRIM);
        assertRefused(password, "123456 ", ErrorHandler.MESSAGE_PASSWORD_TRIM);
        assertAccepted(password, "12 456");
    }
}
