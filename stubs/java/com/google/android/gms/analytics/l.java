package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the event hit builder: category, action and label, then the hit's fields.
 */
public class l {
    private final Map<String, String> hit = new HashMap<String, String>();

    public l() {
        hit.put("t", "event");
    }

    public l a(String category) {
        hit.put("ec", category);
        return this;
    }

    public l b(String action) {
        hit.put("ea", action);
        return this;
    }

    public l c(String label) {
        hit.put("el", label);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
