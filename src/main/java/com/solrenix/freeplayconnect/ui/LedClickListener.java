/*
 * Toggles the front-panel indicator light on each click: flips the controller's flag, sends the
 * new value to the orchestrator, redraws the button, and logs an event labelled On or Off.
 */
package com.solrenix.freeplayconnect.ui;

import android.view.View;

import com.solrenix.freeplayconnect.state.StateDictator;

class LedClickListener implements View.OnClickListener {
    final MixerViewController controller;

    LedClickListener(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first because the three calls after it all read the new value.
        this.controller.ledOn = !this.controller.ledOn;
        this.controller.orchestrator.setIndicatorLight(this.controller.ledOn);
        this.controller.updateLedButton();
        StateDictator.trackEventWithLabel("banjo.setFrontPanelLED", this.controller.ledOn ? "On" : "Off");
    }
}
