/*
 * Wraps hiding one channel strip in a Runnable; the controller is stored, but run uses only the
 * strip.
 */
package com.solrenix.freeplayconnect.ui;

import android.view.View;

/**
 * Hides the given strip when its animation ends.
 */
class HideStripRunnable implements Runnable {
    final ChannelStripView strip;
    final MixerViewController controller;

    HideStripRunnable(MixerViewController controller, ChannelStripView channelStripView) {
        this.controller = controller;
        this.strip = channelStripView;
    }

    @Override
    public void run() {
        // INVISIBLE keeps the strip's layout space, unlike GONE, so neighbouring views do not
        // shift.
        this.strip.setVisibility(View.INVISIBLE);
    }
}
