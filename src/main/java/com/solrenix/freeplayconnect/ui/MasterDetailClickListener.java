/*
 * Forwards each click to the controller's master-detail toggle; the clicked view is not used.
 */
package com.solrenix.freeplayconnect.ui;

import android.view.View;

class MasterDetailClickListener implements View.OnClickListener {
    final MixerViewController controller;

    MasterDetailClickListener(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        this.controller.toggleMasterDetail();
    }
}
