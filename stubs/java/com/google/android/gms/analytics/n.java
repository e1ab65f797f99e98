package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the screen-view hit builder.
 */
public class n {
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("t", "screenview");
        return hit;
    }
}
