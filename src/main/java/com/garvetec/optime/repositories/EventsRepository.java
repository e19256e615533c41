/*
 * Stores time-tracking events in Realm and mirrors changes to Firebase when a writer is present.
 * Reads return detached copies sorted by endDate or startDate. createClearEvent fills the gap
 * after the latest event with an event that has no activity. split atomically replaces one event
 * with several. clearLocal and deleteAll(false) differ only in whether Firebase is wiped too.
 */
package com.garvetec.optime.repositories;

import com.garvetec.optime.model.v3.EventModel;
import com.garvetec.optime.utils.FirebaseWriteRepository;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;
import java.util.UUID;

import org.joda.time.DateTime;

public class EventsRepository extends AbstractRepository
{
    public EventsRepository()
    {
        super();
    }

    public EventsRepository( Realm realm, FirebaseWriteRepository firebase )
    {
        super( realm, firebase );
    }

    public List<EventModel> getAll()
    {
        RealmResults<EventModel> results = realm.where( EventModel.class )
                                                .findAllSorted( "endDate" );
        return realm.copyFromRealm( results );
    }

    public List<EventModel> getByStartAndEndDate(DateTime startDate, DateTime endDate)
    {
        // Only events that have an activity are returned.
        RealmQuery<EventModel> resultQuery = realm.where( EventModel.class )
                                                  .isNotNull( "activity" );
        if(startDate != null) {
            // Together with the startDate bound, this keeps events that overlap the window. For a
            // window of 100 to 200, an event from 50 to 120 matches, while one from 20 to 100 does
            // not, because its end is not greater than 100.
            resultQuery = resultQuery.greaterThan( "endDate", startDate.getMillis() );
        }

        if(endDate != null) {
            // A null bound leaves that side of the window open.
            resultQuery = resultQuery.lessThan( "startDate", endDate.getMillis() );
        }

        RealmResults<EventModel> results = resultQuery.findAllSorted( "endDate" );
        return realm.copyFromRealm( results );
    }

    public EventModel getById( String id )
    {
        EventModel event = realm.where( EventModel.class )
                                .equalTo( "id", id )
                                .findFirst();

        return event == null ? null : realm.copyFromRealm( event );
    }

    /**
     * Get the event with the latest end date, or null if there are no events
     * TODO: limit results in realm
     */
    public EventModel getLast()
    {
        RealmResults<EventModel> results = realm.where( EventModel.class )
                                                .findAllSorted( "endDate" );
        // The ascending endDate sort puts the latest event last.
        return results.size() == 0 ? null : realm.copyFromRealm( results.last() );
    }

    /**
     * Get the event with the earliest start date, or null if there are no events
     * TODO: limit results in realm
     */
    public EventModel getFirst()
    {
        RealmResults<EventModel> results = realm.where( EventModel.class )
                                                .findAllSorted( "startDate" );
        // The ascending startDate sort puts the earliest event first.
        return results.size() == 0 ? null : realm.copyFromRealm( results.first() );
    }

    public void createOrUpdate( EventModel event )
    {
        createOrUpdate( event, false );
    }

    public void createOrUpdate( EventModel event, boolean isLocalOnly )
    {
        realm.executeTransaction( transactionRealm -> saveEvent( event, isLocalOnly, transactionRealm ) );
    }

    private void saveEvent( EventModel event, boolean isLocalOnly, Realm realm )
    {
        realm.insertOrUpdate( event );
        if ( !isLocalOnly && firebase != null ) {
            firebase.setEvent( event );
        }
    }

    public void createClearEvent( Long endDate )
    {
        createClearEvent( endDate, false );
    }

    public void createClearEvent( Long endDate, boolean isLocalOnly )
    {
        EventModel lastEvent = getLast();
        // An endDate before the latest event's end returns without writing, so clear events never
        // overlap earlier ones.
        if ( lastEvent != null && endDate < lastEvent.getEndDate() ) {
            return;
        }
        // The clear event starts where the latest event ends. If the latest ends at 1000 and
        // endDate is 1500, the clear event spans 1000 to 1500. With no events it starts and ends
        // at endDate.
        Long startDate = ( lastEvent != null ? lastEvent.getEndDate() : endDate );
        // The constructor used here sets no activity, so the date-range query, which requires an
        // activity, never returns clear events.
        EventModel clearEvent = new EventModel( UUID.randomUUID().toString(), startDate, endDate );

        realm.executeTransaction( transactionRealm -> upsertEvent( clearEvent, isLocalOnly, transactionRealm ) );
    }

    private void upsertEvent( EventModel event, boolean isLocalOnly, Realm realm )
    {
        realm.insertOrUpdate( event );
        if ( !isLocalOnly && firebase != null ) {
            firebase.setEvent( event );
        }
    }


    public void split( EventModel eventToDelete, List<EventModel> eventsToCreate )
    {
        realm.executeTransaction( transactionRealm -> applySplit( eventToDelete, eventsToCreate, transactionRealm ) );
    }

    private void applySplit( EventModel eventToDelete, List eventsToCreate, Realm realm )
    {
        EventModel deleteResult = realm.where( EventModel.class )
                                       .equalTo( "id", eventToDelete.getId() )
                                       .findFirst();
        // Nothing is deleted or inserted if the event is no longer stored. The delete and inserts
        // run in one transaction, so either all apply or none do.
        if ( deleteResult != null ) {
            deleteResult.deleteFromRealm();
            realm.insertOrUpdate( eventsToCreate );
            if ( firebase != null ) {
                // Firebase gets the same split only after the local change.
                firebase.splitEvent( eventToDelete, eventsToCreate );
            }
        }
    }

    public void clearLocal()
    {
        // Passing true keeps this a local-only wipe, with no Firebase call.
        deleteAll( true );
    }

    public void deleteAll( boolean isLocalOnly ) {
        realm.executeTransaction( transactionRealm -> deleteAllLocal( isLocalOnly, transactionRealm ) );
    }

    private void deleteAllLocal( boolean isLocalOnly , Realm realm )
    {
        // Deletes every event locally, and also in Firebase when isLocalOnly is false and a writer
        // is present.
        realm.delete( EventModel.class );
        if ( !isLocalOnly && firebase != null ) {
            firebase.deleteAllEvents();
        }
    }

    @Override
    public void close()
    {
        if ( realm != null && !realm.isClosed() ) {
            realm.close();
        }
    }
}
