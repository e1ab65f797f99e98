package com.solrenix.freeplayconnect.ui;

import android.content.DialogInterface;

/**
 * Cancel button of the factory-reset dialog; it only closes the dialog.
 */
class MixerViewController$23$2 implements DialogInterface.OnClickListener {
    final MixerViewController$23 listener;

    MixerViewController$23$2(MixerViewController$23 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
