package com.solrenix.freeplayconnect.ui;

/**
 * Hides the given strip (4 is INVISIBLE) when its animation ends.
 */
class MixerViewController$35 implements Runnable {
    final ChannelStripView strip;
    final MixerViewController controller;

    MixerViewController$35(MixerViewController controller, ChannelStripView channelStripView) {
        this.controller = controller;
        this.strip = channelStripView;
    }

    @Override
    public void run() {
        this.strip.setVisibility(4);
    }
}
