package com.solrenix.freeplayconnect.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks for confirmation before a factory reset. A click builds a dialog in the clicked view's
 * context whose Yes button runs FactoryResetConfirmListener and whose No button only cancels it,
 * so nothing reaches the device until Yes is pressed.
 */
class FactoryResetClickListener implements View.OnClickListener {
    final MixerViewController controller;

    FactoryResetClickListener(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(v.getContext());
        dialog.setMessage("Reset Reach to factory default configuration? This will erase all settings and disconnect your Bluetooth session. You will then need to reconnect your device via Bluetooth.");
        dialog.setPositiveButton("Yes!", new FactoryResetConfirmListener(this));
        dialog.setNegativeButton("No thanks", new FactoryResetCancelListener(this));
        dialog.create().show();
    }
}
