/*
 * On click, hands its fixed channel to the controller's refreshMuteButton; the listener changes no
 * state itself and does not use the clicked view.
 */
package com.solrenix.freeplayconnect.ui;

import android.view.View;

import com.solrenix.freeplayconnect.state.MixerChannel;

class MuteClickListener implements View.OnClickListener {
    final MixerChannel channel;
    final MixerViewController controller;

    MuteClickListener(MixerViewController controller, MixerChannel mixerChannel) {
        this.controller = controller;
        this.channel = mixerChannel;
    }

    @Override
    public void onClick(View v) {
        this.controller.refreshMuteButton(this.channel);
    }
}
