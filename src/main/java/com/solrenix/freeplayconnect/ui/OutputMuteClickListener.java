/*
 * Toggles mute on the output chosen by the mix selector, restyles the output source button to
 * match, and sends the output's new state to the orchestrator.
 */
package com.solrenix.freeplayconnect.ui;

import android.view.View;

import com.solrenix.freeplayconnect.state.MixerOutputChannel;

class OutputMuteClickListener implements View.OnClickListener {
    final MixerViewController controller;

    OutputMuteClickListener(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // The output is read at click time, so the click always acts on the output selected now,
        // and that same object is then styled and sent.
        MixerOutputChannel out = this.controller.mixerState.getOutput(this.controller.mixSelector.getAddress());
        out.toggleMuted();
        this.controller.styleToggleButton(this.controller.outputSourceButton, out.isMuted());
        this.controller.orchestrator.sendOutputState(out);
    }
}
