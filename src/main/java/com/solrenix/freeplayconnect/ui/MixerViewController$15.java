package com.solrenix.freeplayconnect.ui;

import android.view.View;

/**
 * Click handler that selects master FX number index.
 */
class MixerViewController$15 implements View.OnClickListener {
    final int index;
    final MixerViewController controller;

    MixerViewController$15(MixerViewController controller, int i) {
        this.controller = controller;
        this.index = i;
    }

    @Override
    public void onClick(View v) {
        this.controller.selectMasterFx(this.index);
    }
}
