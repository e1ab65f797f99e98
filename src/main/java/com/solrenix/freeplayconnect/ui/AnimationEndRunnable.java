package com.solrenix.freeplayconnect.ui;

/**
 * Clears the controller's animating flag when run, marking that the animation it was posted for
 * has ended.
 */
class AnimationEndRunnable implements Runnable {
    final MixerViewController controller;

    AnimationEndRunnable(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.animating = false;
    }
}
