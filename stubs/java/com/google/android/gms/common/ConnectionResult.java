package com.google.android.gms.common;

import android.app.PendingIntent;

/**
 * Stand-in for the play-services connection result (not served here): the two codes and the
 * resolution intent that the parcel creator g writes and reads.
 */
public class ConnectionResult {
    final int b;
    private final int statusCode;
    private final PendingIntent resolution;

    public ConnectionResult(int versionCode, int statusCode, PendingIntent resolution) {
        this.b = versionCode;
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int a() {
        return statusCode;
    }

    public PendingIntent b() {
        return resolution;
    }
}
