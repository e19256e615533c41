package com.garvetec.optime.jobs;

import android.content.Intent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.presentation.auth.EmailHintActivity;
import com.garvetec.optime.presentation.auth.SignActivity;
import com.garvetec.optime.presentation.auth.SignEmailActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Users who already have an account and data in the database, and the screens they sign in on. */
public abstract class AccountHarness extends AppHarness {

    /** Creates an account as an earlier install did and signs out; returns the user's database node. */
    protected static DatabaseReference existingAccount(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, PASSWORD);
        String uid = auth.getCurrentUser().getUid();
        auth.signOut();
        return FirebaseDatabase.getInstance().getReference("users/" + uid);
    }

    /** A database node from key/value pairs. */
    protected static Map<String, Object> node(Object... keysAndValues) {
        Map<String, Object> node = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            node.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return node;
    }

    /** The node at a database reference as the app would read it now. */
    protected static DataSnapshot read(DatabaseReference ref) {
        DataSnapshot[] snapshot = new DataSnapshot[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                snapshot[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        settle();
        return snapshot[0];
    }

    /** Opens the e-mail sign-in screen from the launcher for an account's e-mail. */
    protected SignEmailActivity openEmailSignIn(String email) {
        SignActivity sign = follow(launch(), SignActivity.class);
        click(sign, R.id.cb_terms_consent);
        click(sign, R.id.radio_email_consent_yes);
        click(sign, R.id.btn_email);
        EmailHintActivity hint = follow(sign, EmailHintActivity.class);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.getCustomView().findViewById(R.id.et_email)).setText(email);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        return follow(hint, SignEmailActivity.class);
    }

    /** Signs in with the account's password; returns the sign screen once the data load has run. */
    protected SignActivity signIn(String email) {
        SignEmailActivity signEmail = openEmailSignIn(email);
        type(signEmail, R.id.et_password, PASSWORD);
        click(signEmail, R.id.btn_sign);
        EmailHintActivity hint = (EmailHintActivity) started.get(started.size() - 2).get();
        SignActivity sign = (SignActivity) started.get(started.size() - 3).get();
        returnResult(signEmail, hint, signEmail.getIntent());
        returnResult(hint, sign, hint.getIntent());
        return sign;
    }
}
