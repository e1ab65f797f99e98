package com.solrenix.freeplayconnect.ui;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades the controller's dim overlay in from fully clear to 0.85 alpha over 500 ms. Alpha is set
 * to 0 before the view is made visible, so it never appears at an earlier alpha.
 */
class DimOverlayFadeInRunnable implements Runnable {
    final NoDataWatchdogTask task;

    DimOverlayFadeInRunnable(NoDataWatchdogTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.controller.dimOverlay.setAlpha(0.0f);
        this.task.controller.dimOverlay.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.task.controller.dimOverlay, "alpha", new float[]{0.0f, 0.85f});
        animator.setDuration(500);
        animator.start();
    }
}
