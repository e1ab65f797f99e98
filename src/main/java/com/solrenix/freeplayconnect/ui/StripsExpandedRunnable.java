package com.solrenix.freeplayconnect.ui;

/**
 * Runs when the animation ends: clears the animating flag, hides the pager (4 is INVISIBLE) and
 * turns scrolling back on.
 */
class StripsExpandedRunnable implements Runnable {
    final MixerViewController controller;

    StripsExpandedRunnable(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.animating = false;
        this.controller.pager.setVisibility(4);
        // scrollView may be null, so it is checked before use.
        if (this.controller.scrollView != null) {
            this.controller.scrollView.setScrollingEnabled(true);
        }
    }
}
