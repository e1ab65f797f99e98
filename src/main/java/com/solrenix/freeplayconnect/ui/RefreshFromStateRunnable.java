/*
 * Wraps the controller's refreshAllFromState in a Runnable, so the full refresh can be passed to
 * any code that takes a Runnable.
 */
package com.solrenix.freeplayconnect.ui;

class RefreshFromStateRunnable implements Runnable {
    final MixerViewController controller;

    RefreshFromStateRunnable(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.refreshAllFromState();
    }
}
