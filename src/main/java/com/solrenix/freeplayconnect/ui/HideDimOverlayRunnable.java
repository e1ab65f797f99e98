package com.solrenix.freeplayconnect.ui;

/**
 * Hides the dim overlay (8 is View.GONE).
 */
class HideDimOverlayRunnable implements Runnable {
    final MixerViewController controller;

    HideDimOverlayRunnable(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.dimOverlay.setVisibility(8);
    }
}
