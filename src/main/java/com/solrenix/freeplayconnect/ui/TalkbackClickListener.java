/*
 * Hands each click to the controller's talkback toggle; the clicked view is not used.
 */
package com.solrenix.freeplayconnect.ui;

import android.view.View;

class TalkbackClickListener implements View.OnClickListener {
    final MixerViewController controller;

    TalkbackClickListener(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        this.controller.toggleTalkback();
    }
}
