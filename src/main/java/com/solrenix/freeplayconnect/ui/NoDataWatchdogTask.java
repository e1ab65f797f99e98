package com.solrenix.freeplayconnect.ui;

import android.app.Activity;
import android.view.View;

import java.util.TimerTask;

/**
 * Periodic watchdog that counts ticks with no meter data and dims the screen after more than five
 * in a row.
 */
class NoDataWatchdogTask extends TimerTask {
    final MixerViewController controller;

    NoDataWatchdogTask(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // While disconnected nothing is counted or cleared, so the counts keep their old values
        // until reconnect.
        if (!this.controller.deviceDisconnected) {
            // Counts consecutive ticks without meter data
            if (this.controller.meterFrameCount > 0) {
                this.controller.ticksWithoutMeters = 0;
            } else {
                this.controller.ticksWithoutMeters++;
            }
            // Example: with no meters for six ticks, ticksWithoutMeters reaches 6 and the overlay is
            // shown, unless the orchestrator reports ready.
            if (this.controller.ticksWithoutMeters > 5 && !this.controller.deviceDisconnected && !this.controller.orchestrator.isReady()) {
                // The overlay's context is cast to Activity, so it must be one for runOnUiThread
                // to be reachable.
                Activity activity = (Activity) this.controller.dimOverlay.getContext();
                // The fade starts only while the overlay is gone, so it is not restarted while the
                // overlay is showing.
                if (this.controller.dimOverlay.getVisibility() == View.GONE) {
                    activity.runOnUiThread(new DimOverlayFadeInRunnable(this));
                }
            }
            if (this.controller.statusLabel != null) {
                ((Activity) this.controller.statusLabel.getContext()).runOnUiThread(new DataRateLabelRunnable(this));
                // Returning here leaves the counter reset to the posted runnable, so it is not
                // zeroed twice.
                return;
            }
            // With no label there is nothing to show, but the counts are still cleared so they
            // don't pile up.
            this.controller.bytesReceived = 0;
            this.controller.meterFrameCount = 0;
        }
    }
}
