package com.solrenix.freeplayconnect.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows a confirm dialog before the device reset, because the reset wipes its settings and ends
 * the Bluetooth session.
 */
class MixerViewController$23 implements View.OnClickListener {
    final MixerViewController controller;

    MixerViewController$23(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
        dialog.setMessage("Reset Reach to factory default configuration? This will erase all settings and disconnect your Bluetooth session. You will then need to reconnect your device via Bluetooth.");
        // The reset only happens in the positive handler; the negative one just cancels.
        dialog.setPositiveButton("Yes!", new MixerViewController$23$1(this));
        dialog.setNegativeButton("No thanks", new MixerViewController$23$2(this));
        dialog.create().show();
    }
}
