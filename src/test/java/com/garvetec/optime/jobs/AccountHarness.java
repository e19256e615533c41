/*
 * Test base that seeds accounts existing before the app runs: existingAccount creates a Firebase
 * user, signs it out and returns its users/<uid> node so a test can write data there, and node
 * builds the map to write.
 */
package com.garvetec.optime.jobs;

import com.garvetec.optime.AppHarness;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.LinkedHashMap;
import java.util.Map;

/** Users who already have an account and data in the database. */
public abstract class AccountHarness extends AppHarness {

    /** Creates an account as an earlier install did and signs out; returns the user's database node. */
    protected static DatabaseReference existingAccount(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, PASSWORD);
        // The uid must be read before signOut clears the current user.
        String uid = auth.getCurrentUser().getUid();
        auth.signOut();
        return FirebaseDatabase.getInstance().getReference("users/" + uid);
    }

    /** A database node from key/value pairs. */
    protected static Map<String, Object> node(Object... keysAndValues) {
        Map<String, Object> node = new LinkedHashMap<>();
        // Arguments alternate key, value: keys must be Strings and the count even, or the cast or
        // the i + 1 index throws. A repeated key keeps its last value, and LinkedHashMap keeps the
        // given order.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            node.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return node;
    }
}
