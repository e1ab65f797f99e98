/*
 * Restores the mixer state to its defaults on click. It then refreshes the views from that state,
 * pushes the whole state to the orchestrator, styles the button green with white text and logs a
 * factory-reset event.
 */
package com.solrenix.freeplayconnect.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.solrenix.freeplayconnect.state.StateDictator;
import com.solrenix.mixerconnect.R;

class ResetMixerClickListener implements View.OnClickListener {
    final Button button;
    final MixerViewController controller;

    ResetMixerClickListener(MixerViewController controller, Button button) {
        this.controller = controller;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        this.controller.mixerState.resetState();
        // The reset must come before the refresh and the push, because both read the state it
        // leaves.
        this.controller.refreshAllFromState();
        this.controller.pushStateToOrchestrator();
        this.button.setBackgroundResource(R.drawable.mackiebutton_selector_green);
        this.button.setTextColor(Color.parseColor("#ffffff"));
        StateDictator.trackEvent("memory.factoryReset");
    }
}
