/*
 * Reads and writes categories in Realm and mirrors saves to Firebase when a writer is present.
 * Reads return copies detached from Realm in Realm's stored order, and getById returns null for an
 * unknown id. clearLocal wipes all categories locally only.
 */
package com.garvetec.optime.repositories;

import com.garvetec.optime.model.v3.CategoryModel;
import com.garvetec.optime.utils.FirebaseWriteRepository;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class CategoriesRepository extends AbstractRepository
{
    public CategoriesRepository()
    {
        super();
    }

    public CategoriesRepository( Realm realm, FirebaseWriteRepository firebase )
    {
        super( realm, firebase );
    }

    public List<CategoryModel> getAll()
    {
        // No filter or sort is applied, unlike activities.
        RealmResults<CategoryModel> results = realm.where( CategoryModel.class )
                                                   .findAll();

        return realm.copyFromRealm( results );
    }

    public CategoryModel getById( String id )
    {
        CategoryModel result = realm.where( CategoryModel.class )
                                    .equalTo( "id", id )
                                    .findFirst();

        if ( result == null ) {
            return null;
        }

        return realm.copyFromRealm( result );
    }

    public void createOrUpdate( CategoryModel category )
    {
        createOrUpdate( category, false );
    }

    public void createOrUpdate( CategoryModel category, boolean isLocalOnly )
    {
        // The local upsert and the optional Firebase write both run inside one Realm transaction.
        realm.executeTransaction( transactionRealm -> saveCategory( category, isLocalOnly, transactionRealm ) );
    }

    private void saveCategory( CategoryModel category, boolean isLocalOnly, Realm realm )
    {
        realm.insertOrUpdate( category );
        if ( !isLocalOnly && firebase != null ) {
            firebase.setCategory( category );
        }
    }


    public void clearLocal()
    {
        // Removes all categories from Realm without any Firebase call.
        realm.executeTransaction( transactionRealm -> deleteAllCategories( transactionRealm ) );
    }

    private static void deleteAllCategories( Realm realm )
    {
        realm.delete( CategoryModel.class );
    }
}
