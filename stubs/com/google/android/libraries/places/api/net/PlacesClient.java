// Stand-in for the Google Places SDK class PlacesClient, written for this app,
// with only the members the app calls.
package com.google.android.libraries.places.api.net;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.PlaceLikelihood;

import java.util.ArrayList;
import java.util.List;

public class PlacesClient {
    private final Context context;

    /** Use Places.createClient(context). */
    public PlacesClient(Context context) {
        this.context = context;
    }

    /**
     * Answers from the device's newest last known location. Fails with a SecurityException
     * when ACCESS_FINE_LOCATION is not granted.
     */
    public Task<FindCurrentPlaceResponse> findCurrentPlace(FindCurrentPlaceRequest request) {
        // checkPermission works on every API level, unlike checkSelfPermission (API 23+).
        if (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            return Tasks.forException(
                    new SecurityException("ACCESS_FINE_LOCATION permission is required"));
        }
        List<PlaceLikelihood> likelihoods = new ArrayList<PlaceLikelihood>();
        Location newest = newestLastKnownLocation();
        if (newest != null) {
            Place place = new Place(null, new LatLng(newest.getLatitude(), newest.getLongitude()));
            likelihoods.add(new PlaceLikelihood(place, 1.0));
        }
        return Tasks.forResult(new FindCurrentPlaceResponse(likelihoods));
    }

    private Location newestLastKnownLocation() {
        LocationManager manager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(false)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
