/*
 * Holds an index fixed at construction, so each button gets its own instance and a click asks the
 * controller to select that mix output.
 */
package com.solrenix.freeplayconnect.ui;

import android.view.View;

class MixOutputClickListener implements View.OnClickListener {
    final int index;
    final MixerViewController controller;

    MixOutputClickListener(MixerViewController controller, int i) {
        this.controller = controller;
        this.index = i;
    }

    @Override
    public void onClick(View v) {
        this.controller.selectMixOutput(this.index);
    }
}
