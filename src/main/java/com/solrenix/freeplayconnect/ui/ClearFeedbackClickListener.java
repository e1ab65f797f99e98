package com.solrenix.freeplayconnect.ui;

import android.view.View;

import com.solrenix.freeplayconnect.state.StateDictator;

/**
 * Asks the device for its status and logs the event under the feedback-eliminator name.
 */
class ClearFeedbackClickListener implements View.OnClickListener {
    final MixerViewController controller;

    ClearFeedbackClickListener(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        this.controller.orchestrator.requestStatus();
        StateDictator.trackEvent("banjo.clearFeedbackEliminator");
    }
}
