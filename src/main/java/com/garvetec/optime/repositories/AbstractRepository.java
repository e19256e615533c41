/*
 * Base for the Realm-backed repositories. It holds a Realm instance and an optional Firebase
 * writer, and subclasses skip remote writes while firebase is null. The default constructor opens
 * the default Realm on the calling thread, so close must be called on that same thread. close only
 * acts on an open Realm, so repeated calls do nothing.
 */
package com.garvetec.optime.repositories;

import com.garvetec.optime.Dependencies;
import com.garvetec.optime.utils.FirebaseWriteRepository;
import com.google.firebase.database.DatabaseReference;

import io.realm.Realm;

public abstract class AbstractRepository
{
    protected Realm realm;
    protected FirebaseWriteRepository firebase;

    public AbstractRepository()
    {
        this.realm = Realm.getDefaultInstance();
        DatabaseReference firebaseRef = Dependencies.getDatabaseReference();
        // With no database reference available, firebase stays null and the repository works
        // locally only.
        if ( firebaseRef != null ) {
            this.firebase = new FirebaseWriteRepository( firebaseRef );
        }
    }

    public AbstractRepository( Realm realm, FirebaseWriteRepository firebase )
    {
        this.realm = realm;
        this.firebase = firebase;
    }

    public void close()
    {
        if ( realm != null && !realm.isClosed() ) {
            realm.close();
        }
    }
}
