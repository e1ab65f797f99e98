package com.solrenix.freeplayconnect.ui;

/**
 * Hides the dim overlay (8 is View.GONE).
 */
class MixerViewController$3 implements Runnable {
    final MixerViewController controller;

    MixerViewController$3(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.dimOverlay.setVisibility(8);
    }
}
