/*
 * Stand-in for the outside library com.akhgupta:android-easylocation (not that library): the
 * request handed to EasyLocationAppCompatActivity.requestLocationUpdates.
 */
package com.akhgupta.easylocation;

import com.google.android.gms.location.LocationRequest;

/**
 * What to ask for: the LocationRequest (its interval is used) and the time after which the last
 * known fix is delivered if no fix came.
 */
public class EasyLocationRequest {

    private final LocationRequest locationRequest;
    private final long fallBackToLastLocationTime;

    EasyLocationRequest(LocationRequest locationRequest, long fallBackToLastLocationTime) {
        this.locationRequest = locationRequest;
        this.fallBackToLastLocationTime = fallBackToLastLocationTime;
    }

    LocationRequest getLocationRequest() {
        return locationRequest;
    }

    long getFallBackToLastLocationTime() {
        return fallBackToLastLocationTime;
    }
}
