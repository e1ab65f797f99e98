/*
 * Wraps one visibility change on the controller's dim overlay in a Runnable.
 */
package com.solrenix.freeplayconnect.ui;

import android.view.View;

/**
 * Hides the dim overlay.
 */
class HideDimOverlayRunnable implements Runnable {
    final MixerViewController controller;

    HideDimOverlayRunnable(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // GONE rather than INVISIBLE matters here, because the watchdog task starts a new fade-in
        // only while the overlay's visibility is GONE.
        this.controller.dimOverlay.setVisibility(View.GONE);
    }
}
