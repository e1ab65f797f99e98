package com.solrenix.freeplayconnect.ui;

import android.content.DialogInterface;

/**
 * The No button of the factory reset dialog; it only cancels the dialog, so no reset is sent.
 */
class FactoryResetCancelListener implements DialogInterface.OnClickListener {
    final FactoryResetClickListener listener;

    FactoryResetCancelListener(FactoryResetClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
