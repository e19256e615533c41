// Stand-in for the Facebook SDK's FacebookException (not served here): the stand-in login and share never fail, so none is made.
package com.facebook;

public class FacebookException extends RuntimeException {
}
