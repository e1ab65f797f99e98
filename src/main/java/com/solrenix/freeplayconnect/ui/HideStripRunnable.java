package com.solrenix.freeplayconnect.ui;

/**
 * Hides the given strip (4 is INVISIBLE) when its animation ends.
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
        this.strip.setVisibility(4);
    }
}
