/*
 * Holds an index fixed at construction, so each button gets its own instance and a click selects
 * that master effect through the controller.
 */
package com.solrenix.freeplayconnect.ui;

import android.view.View;

class MasterFxClickListener implements View.OnClickListener {
    final int index;
    final MixerViewController controller;

    MasterFxClickListener(MixerViewController controller, int i) {
        this.controller = controller;
        this.index = i;
    }

    @Override
    public void onClick(View v) {
        this.controller.selectMasterFx(this.index);
    }
}
