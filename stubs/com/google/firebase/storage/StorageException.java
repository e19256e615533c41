// Stand-in for Cloud Storage for Firebase's StorageException (not served here): a failed upload.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {

    StorageException(Throwable cause) {
        super("Upload failed: " + cause, cause);
    }
}
