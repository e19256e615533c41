// Stand-in for the Facebook SDK's CallbackManager (not served here): the stand-in login and share answer their callbacks directly, so no activity result is ever pending.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            // Always false, where the SDK's manager passes the result to a callback registered for
            // that request code.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
