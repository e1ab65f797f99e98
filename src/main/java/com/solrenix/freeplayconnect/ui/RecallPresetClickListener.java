/*
 * Recalls the preset stored at its index on click. When loadPreset succeeds, the views are
 * refreshed from the state, the state is pushed to the orchestrator, the button turns green with
 * white text, and a toast confirms the recall. Otherwise a toast reports that the slot is empty.
 */
package com.solrenix.freeplayconnect.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.solrenix.freeplayconnect.state.StateDictator;
import com.solrenix.mixerconnect.R;

class RecallPresetClickListener implements View.OnClickListener {
    final Button button;
    final int index;
    final MixerViewController controller;

    RecallPresetClickListener(MixerViewController controller, int i, Button button) {
        this.controller = controller;
        this.index = i;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (this.controller.mixerState.loadPreset(this.index)) {
            // The refresh runs before the push, so the screen already shows the loaded values when
            // they are sent.
            this.controller.refreshAllFromState();
            this.controller.pushStateToOrchestrator();
            this.button.setBackgroundResource(R.drawable.mackiebutton_selector_green);
            this.button.setTextColor(Color.parseColor("#ffffff"));
            Toast.makeText(v.getContext(), "Memory number " + this.index + " recalled.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(v.getContext(), "No settings stored at memory number " + this.index + ".", Toast.LENGTH_SHORT).show();
        }
        // The event is logged after both branches, so a recall from an empty slot is recorded too.
        StateDictator.trackEventWithLabel("memory.recallPreset", String.valueOf(this.index));
    }
}
