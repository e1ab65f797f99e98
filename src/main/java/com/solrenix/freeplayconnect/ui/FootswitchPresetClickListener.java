package com.solrenix.freeplayconnect.ui;

import android.view.View;
import android.widget.Button;

import com.solrenix.mixerconnect.R;

/**
 * Selects a footswitch type. A click stores this button's index as the controller's selectedPreset
 * and sends it with setFootswitchType, then updates the preset button backgrounds.
 */
class FootswitchPresetClickListener implements View.OnClickListener {
    final Button button;
    final int index;
    final MixerViewController controller;

    FootswitchPresetClickListener(MixerViewController controller, int i, Button button) {
        this.controller = controller;
        this.index = i;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        this.controller.selectedPreset = this.index;
        this.controller.orchestrator.setFootswitchType(this.controller.selectedPreset);
        // Every preset button is reset to the plain background before this one is turned green, so
        // afterwards only the clicked button shows as selected.
        for (Button button : this.controller.presetButtons.values()) {
            button.setBackgroundResource(R.drawable.mackiebutton_selector);
        }
        this.button.setBackgroundResource(R.drawable.mackiebutton_selector_green);
    }
}
