/*
 * Immutable carrier for a provider id, the user's email and a provider-specific Bundle. It is
 * Parcelable so it can travel in an Intent or in saved state, and CREATOR rebuilds it through the
 * Parcel constructor.
 */
package com.garvetec.optime.infrastructure.auth.providers;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Credential information retrieved from a successful sign-in with a federated identity provider.
 */
public class IdpResponse implements Parcelable {

    public static final Parcelable.Creator<IdpResponse> CREATOR =
            new Parcelable.Creator<IdpResponse>() {
                @Override
                public IdpResponse createFromParcel(Parcel in) {
                    return new IdpResponse(in);
                }

                @Override
                public IdpResponse[] newArray(int size) {
                    return new IdpResponse[size];
                }
            };

    public final String providerId;
    public final String email;
    public final Bundle responseBundle;

    public IdpResponse(String providerId, String email, Bundle responseBundle) {
        this.providerId = providerId;
        this.email = email;
        this.responseBundle = responseBundle;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. Changing one order
     * without the other mixes up the values.
     */
    public IdpResponse(Parcel in) {
        providerId = in.readString();
        email = in.readString();
        responseBundle = in.readBundle();
    }

    public String getProviderId() {
        return providerId;
    }

    public String getEmail() {
        return email;
    }

    public Bundle getResponseBundle() {
        return responseBundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerId);
        dest.writeString(email);
        dest.writeBundle(responseBundle);
    }

    /**
     * Zero, because no special contents such as file descriptors are flagged.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
