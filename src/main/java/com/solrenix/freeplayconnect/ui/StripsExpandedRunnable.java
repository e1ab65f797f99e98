package com.solrenix.freeplayconnect.ui;

import android.view.View;

/**
 * Runs when the animation ends: clears the animating flag, hides the pager and
 * turns scrolling back on.
 */
class StripsExpandedRunnable implements Runnable {
    final MixerViewController controller;

    StripsExpandedRunnable(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // animating is cleared before the views change, so any check of it now sees the animation
        // as over.
        this.controller.animating = false;
        this.controller.pager.setVisibility(View.INVISIBLE);
        // scrollView may be null, so it is checked before use.
        if (this.controller.scrollView != null) {
            this.controller.scrollView.setScrollingEnabled(true);
        }
    }
}
