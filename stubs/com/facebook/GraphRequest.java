// Stand-in for the Facebook SDK's GraphRequest (not served here): the "me" request answers with the profile of the login's AccessToken.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main thread with the requested "fields" the profile has; absent ones are left out. */
    public void executeAsync() {
        final JSONObject me = new JSONObject();
        String fields = parameters.getString("fields");
        // The answer never carries the "id" that the Graph API returns with every object, and
        // executeAsync returns nothing, where the SDK's returns the task it starts.
        List<String> requested = fields == null ? Arrays.asList("name", "email") : Arrays.asList(fields.split(","));
        try {
            if (requested.contains("name") && accessToken.name != null) me.put("name", accessToken.name);
            if (requested.contains("email") && accessToken.email != null) me.put("email", accessToken.email);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(me, new GraphResponse()));
    }
}
