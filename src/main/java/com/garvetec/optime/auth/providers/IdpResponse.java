/*
 * Holds one identity provider's result as an immutable value: its provider id, email and extra
 * data bundle. It can be passed between Android components as a Parcelable.
 */
package com.garvetec.optime.auth.providers;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class IdpResponse implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel through the private constructor.
     */
    public static final Creator<IdpResponse> CREATOR = new Creator<IdpResponse>() {
        @Override
        public IdpResponse createFromParcel(Parcel in) {
            return new IdpResponse(in);
        }

        @Override
        public IdpResponse[] newArray(int size) {
            return new IdpResponse[size];
        }
    };
    private final String providerId;
    private final String email;
    private final Bundle responseBundle;

    public IdpResponse(String providerId, String email,
                       Bundle responseBundle) {
        this.providerId = providerId;
        this.email = email;
        this.responseBundle = responseBundle;
    }

    /**
     * Reads in the same order writeToParcel writes: provider id, email, then bundle; changing the
     * order on one side alone would mix up the fields.
     */
    private IdpResponse(Parcel in) {
        this.providerId = in.readString();
        this.email = in.readString();
        this.responseBundle = in.readBundle();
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerId);
        dest.writeString(email);
        dest.writeBundle(responseBundle);
    }
}
