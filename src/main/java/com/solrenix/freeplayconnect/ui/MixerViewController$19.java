package com.solrenix.freeplayconnect.ui;

import android.view.View;

/**
 * Click handler that turns talkback on or off.
 */
class MixerViewController$19 implements View.OnClickListener {
    final MixerViewController controller;

    MixerViewController$19(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        this.controller.toggleTalkback();
    }
}
