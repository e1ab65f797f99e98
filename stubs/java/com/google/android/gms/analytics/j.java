package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics library's entry point (not served here): one instance per process,
 * handing out trackers by property id.
 */
public class j {
    private static j instance;

    private j() {
    }

    public static synchronized j a(Context context) {
        if (instance == null) {
            instance = new j();
        }
        return instance;
    }

    public p a(String trackingId) {
        return new p(trackingId);
    }
}
