package com.solrenix.freeplayconnect.ui;

import android.view.View;

import com.solrenix.freeplayconnect.state.StateDictator;

/**
 * Clears the feedback eliminator on the device and logs the event.
 */
class ClearFeedbackClickListener implements View.OnClickListener {
    final MixerViewController controller;

    ClearFeedbackClickListener(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Only the device is told; no local state changes, so no view refresh follows.
        this.controller.orchestrator.clearFeedbackEliminator();
        StateDictator.trackEvent("banjo.clearFeedbackEliminator");
    }
}
