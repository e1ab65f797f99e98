/*
 * Saves the current mixer state as the preset at its index. The orchestrator's model is recorded
 * in the state before the save, so the preset holds it. A toast then confirms, the controller's
 * onChanged runs, and an event is logged with the index.
 */
package com.solrenix.freeplayconnect.ui;

import android.view.View;
import android.widget.Toast;

import com.solrenix.freeplayconnect.state.StateDictator;

class SavePresetClickListener implements View.OnClickListener {
    final int index;
    final MixerViewController controller;

    SavePresetClickListener(MixerViewController controller, int i) {
        this.controller = controller;
        this.index = i;
    }

    @Override
    public void onClick(View v) {
        this.controller.mixerState.setModel(this.controller.orchestrator.getModel());
        this.controller.mixerState.savePreset(this.index);
        Toast.makeText(v.getContext(), "Preset number " + this.index + " saved.", Toast.LENGTH_SHORT).show();
        this.controller.onChanged();
        StateDictator.trackEventWithLabel("memory.savePreset", String.valueOf(this.index));
    }
}
