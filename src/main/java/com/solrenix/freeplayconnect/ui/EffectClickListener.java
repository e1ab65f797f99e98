package com.solrenix.freeplayconnect.ui;

import android.view.View;

/**
 * Holds the effect index given at creation and, on each click, passes it to the controller's
 * selectEffect.
 */
class EffectClickListener implements View.OnClickListener {
    final int index;
    final MixerViewController controller;

    EffectClickListener(MixerViewController controller, int i) {
        this.controller = controller;
        this.index = i;
    }

    @Override
    public void onClick(View v) {
        this.controller.selectEffect(this.index);
    }
}
