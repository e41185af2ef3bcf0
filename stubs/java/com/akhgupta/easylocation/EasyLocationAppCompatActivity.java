/*
 * Stand-in for the outside library com.akhgupta:android-easylocation (not that library): only the
 * members this app calls or overrides, built on Android's own LocationManager.
 */
package com.akhgupta.easylocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * An activity that receives location fixes. requestLocationUpdates asks for the fine location
 * permission when it is not granted, then takes GPS fixes from LocationManager at the request's
 * interval; if no fix came within the fall-back time, the last known fix is delivered instead.
 * Subclasses get the five callbacks below (the provider ones when GPS is switched on or off, and
 * onLocationProviderDisabled also when it is off at the start).
 */
public abstract class EasyLocationAppCompatActivity extends AppCompatActivity {

    private static final int LOCATION_PERMISSION_REQUEST = 3001;

    private EasyLocationRequest easyLocationRequest;
    private LocationManager locationManager;
    private boolean locationReceived;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            locationReceived = true;
            onLocationReceived(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            onLocationProviderEnabled();
        }

        @Override
        public void onProviderDisabled(String provider) {
            onLocationProviderDisabled();
        }
    };

    private final Runnable fallBack = new Runnable() {
        @Override
        public void run() {
            if (!locationReceived) {
                Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last != null) {
                    onLocationReceived(last);
                }
            }
        }
    };

    public abstract void onLocationPermissionGranted();

    public abstract void onLocationPermissionDenied();

    public abstract void onLocationReceived(Location location);

    public abstract void onLocationProviderEnabled();

    public abstract void onLocationProviderDisabled();

    /**
     * Starts location updates as the request says, asking for the permission first when needed.
     */
    protected void requestLocationUpdates(EasyLocationRequest easyLocationRequest) {
        this.easyLocationRequest = easyLocationRequest;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startUpdates();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onLocationPermissionGranted();
                startUpdates();
            } else {
                onLocationPermissionDenied();
            }
        }
    }

    private void startUpdates() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationReceived = false;
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            onLocationProviderDisabled();
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                easyLocationRequest.getLocationRequest().getInterval(), 0, locationListener, Looper.getMainLooper());
        handler.postDelayed(fallBack, easyLocationRequest.getFallBackToLastLocationTime());
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(fallBack);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }
}
