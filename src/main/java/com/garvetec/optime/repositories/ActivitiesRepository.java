/*
 * Reads and writes activities in Realm and mirrors writes to Firebase when a writer is present.
 * Reads return copies detached from Realm, so callers may keep them after close. Deletion is soft:
 * it sets a flag that getAll filters out.
 */
package com.garvetec.optime.repositories;

import com.garvetec.optime.model.v3.ActivityModel;
import com.garvetec.optime.utils.FirebaseWriteRepository;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class ActivitiesRepository extends AbstractRepository
{

    public ActivitiesRepository()
    {
        super();
    }

    public ActivitiesRepository( Realm realm, FirebaseWriteRepository firebase )
    {
        super( realm, firebase );
    }

    public List<ActivityModel> getAll()
    {
        // Soft-deleted activities are excluded, and the rest are returned in ascending position
        // order.
        RealmResults<ActivityModel> results = realm.where( ActivityModel.class )
                                                   .equalTo( "isDeleted", false )
                                                   .findAllSorted( "position" );

        return realm.copyFromRealm( results );
    }

    public ActivityModel getById( String id )
    {
        // This lookup does not filter on isDeleted, so a soft-deleted activity is still returned
        // by id.
        ActivityModel result = realm.where( ActivityModel.class )
                                    .equalTo( "id", id )
                                    .findFirst();

        if ( result == null ) {
            return null;
        }
        return realm.copyFromRealm( result );
    }

    public void createOrUpdate( ActivityModel activity )
    {
        createOrUpdate( activity, false );
    }

    public void createOrUpdate( ActivityModel activity, boolean isLocalOnly )
    {
        // Inside the transaction, the Firebase write is issued after the local insert. isLocalOnly
        // set to true skips the remote write.
        realm.executeTransaction( transactionRealm -> saveActivity( activity, isLocalOnly, transactionRealm ) );
    }

    private void saveActivity( ActivityModel activity, boolean isLocalOnly, Realm realm )
    {
        realm.insertOrUpdate( activity );
        if ( !isLocalOnly && firebase != null ) {
            firebase.setActivity( activity );
        }
    }

    public void delete( ActivityModel activity )
    {
        realm.executeTransaction( transactionRealm -> softDeleteActivity( activity, transactionRealm ) );
    }

    private void softDeleteActivity( ActivityModel activity, Realm realm )
    {
        // The managed object is looked up by id, because the argument may be a detached copy whose
        // changes would not persist.
        ActivityModel activityResult = realm.where( ActivityModel.class )
                                            .equalTo( "id", activity.getId() )
                                            .findFirst();
        if ( activityResult != null ) {
            // Setting the flag on the managed object inside the transaction stores it. Firebase
            // receives the caller's object, not the managed one.
            activityResult.setDeleted( true ); //TODO: delete all event relations
            if ( firebase != null ) {
                firebase.deleteActivity( activity );
            }
        }
    }

    public void clearLocal()
    {
        // Removes every activity row locally, including soft-deleted ones, and never touches
        // Firebase.
        realm.executeTransaction( transactionRealm -> deleteAllActivities( transactionRealm ) );
    }

    private static void deleteAllActivities( Realm realm )
    {
        realm.delete( ActivityModel.class );
    }
}
