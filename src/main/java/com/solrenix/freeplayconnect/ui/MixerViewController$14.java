package com.solrenix.freeplayconnect.ui;

import android.view.View;

/**
 * Click handler that selects mix output number index.
 */
class MixerViewController$14 implements View.OnClickListener {
    final int index;
    final MixerViewController controller;

    MixerViewController$14(MixerViewController controller, int i) {
        this.controller = controller;
        this.index = i;
    }

    @Override
    public void onClick(View v) {
        this.controller.selectMixOutput(this.index);
    }
}
