/*
 * Stand-in for the outside library com.akhgupta:android-easylocation (not that library): only the
 * members this app calls.
 */
package com.akhgupta.easylocation;

import com.google.android.gms.location.LocationRequest;

/**
 * Builds an EasyLocationRequest.
 */
public class EasyLocationRequestBuilder {

    private LocationRequest locationRequest;
    private long fallBackToLastLocationTime;

    public EasyLocationRequestBuilder setLocationRequest(LocationRequest locationRequest) {
        this.locationRequest = locationRequest;
        return this;
    }

    /**
     * Milliseconds to wait for a fix before the last known one is delivered.
     */
    public EasyLocationRequestBuilder setFallBackToLastLocationTime(long fallBackToLastLocationTime) {
        this.fallBackToLastLocationTime = fallBackToLastLocationTime;
        return this;
    }

    public EasyLocationRequest build() {
        return new EasyLocationRequest(locationRequest, fallBackToLastLocationTime);
    }
}
