package com.solrenix.freeplayconnect.ui;

/**
 * Clears the animating flag when the animation ends, so new animations can start.
 */
class MixerViewController$36 implements Runnable {
    final MixerViewController controller;

    MixerViewController$36(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.animating = false;
    }
}
