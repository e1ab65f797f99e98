package com.solrenix.freeplayconnect.ui;

import android.view.View;

/**
 * Click handler that opens or closes the master detail panel.
 */
class MixerViewController$17 implements View.OnClickListener {
    final MixerViewController controller;

    MixerViewController$17(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        this.controller.toggleMasterDetail();
    }
}
