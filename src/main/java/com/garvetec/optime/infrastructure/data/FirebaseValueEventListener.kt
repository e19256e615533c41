/*
 * Base Firebase value listener that leaves onDataChange to subclasses and, when a read is
 * cancelled, hides the caller's progress dialog before logging the error.
 */
package com.garvetec.optime.infrastructure.data

import com.garvetec.optime.infrastructure.auth.interfaces.PromptCallback
import com.garvetec.optime.infrastructure.utils.Logger
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

abstract class FirebaseValueEventListener(@JvmField val promptCallback: PromptCallback) : ValueEventListener {

    override fun onCancelled(error: DatabaseError) {
        promptCallback.hideProgressDialog()
        Logger.error("Firebase DB error" + error.message, error.toException())
    }
}
