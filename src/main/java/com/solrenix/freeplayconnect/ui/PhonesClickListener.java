/*
 * Flips the controller's phones-override flag and redraws its button, then stores the new value in
 * the mixer state and sends it to the orchestrator, so the view, the state and the device all get
 * the same value.
 */
package com.solrenix.freeplayconnect.ui;

import android.view.View;

class PhonesClickListener implements View.OnClickListener {
    final MixerViewController controller;

    PhonesClickListener(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        this.controller.phonesOverride = !this.controller.phonesOverride;
        this.controller.updatePhonesButton();
        this.controller.mixerState.setPhonesOverride(this.controller.phonesOverride);
        this.controller.orchestrator.setPhonesOverride(this.controller.phonesOverride);
    }
}
