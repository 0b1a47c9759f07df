/*
 * Stand-in for the location part of Google Play services (README, "Stand-ins"). The served
 * play-services-location hands out a location only through the Google Play services app, which
 * Robolectric lacks; this one reads Android's own LocationManager, whose location a test can set.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
