package com.solrenix.freeplayconnect.ui;

/**
 * Runnable that redraws every control from the current mixer state.
 */
class MixerViewController$2 implements Runnable {
    final MixerViewController controller;

    MixerViewController$2(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.refreshAllFromState();
    }
}
