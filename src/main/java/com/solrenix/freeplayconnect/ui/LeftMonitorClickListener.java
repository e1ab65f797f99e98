/*
 * Toggles the left side monitor: the controller's flag is flipped, the monitor buttons are
 * redrawn, and both flags are stored in the mixer state and sent to the orchestrator.
 */
package com.solrenix.freeplayconnect.ui;

import android.view.View;

class LeftMonitorClickListener implements View.OnClickListener {
    final MixerViewController controller;

    LeftMonitorClickListener(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        this.controller.leftMonitorOn = !this.controller.leftMonitorOn;
        this.controller.updateMonitorButtons();
        // Both flags always travel together, so the right monitor's current value is stored and
        // resent unchanged.
        this.controller.mixerState.setSideMonitors(this.controller.leftMonitorOn, this.controller.rightMonitorOn);
        this.controller.orchestrator.setSideMonitorState(this.controller.leftMonitorOn, this.controller.rightMonitorOn);
    }
}
