package com.solrenix.freeplayconnect.device;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Part of the device stand-in: Robolectric resets its shadow providers after each test, and so the
 * mixer hangs up then (a shadow given in robolectric.properties is not reset on its own).
 */
public class MixerDeviceReset implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        MixerDevice.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        // No packages or shadows are provided, unlike Robolectric's generated providers; this one
        // serves only its reset hook.
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
