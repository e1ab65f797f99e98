/*
 * Hides a channel strip when run, unless it has become the controller's selected strip by then.
 */
package com.solrenix.freeplayconnect.ui;

import android.view.View;

class HideUnselectedStripRunnable implements Runnable {
    final ChannelStripView strip;
    final MixerViewController controller;

    HideUnselectedStripRunnable(MixerViewController controller, ChannelStripView channelStripView) {
        this.controller = controller;
        this.strip = channelStripView;
    }

    @Override
    public void run() {
        // The selection is read when run executes, not at construction, so a strip selected in
        // between stays visible; with a null selection equals returns false and the strip is
        // hidden.
        if (!this.strip.equals(this.controller.selectedStrip)) {
            this.strip.setVisibility(View.INVISIBLE);
        }
    }
}
