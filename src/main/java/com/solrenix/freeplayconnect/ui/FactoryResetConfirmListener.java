package com.solrenix.freeplayconnect.ui;

import android.content.DialogInterface;

import com.solrenix.freeplayconnect.state.StateDictator;

/**
 * Confirm action for the factory reset. It logs whether override mode is on, then calls
 * factoryReset.
 */
class FactoryResetConfirmListener implements DialogInterface.OnClickListener {
    /**
     * The reset and the log both go through this listener's controller, so it must be set by the
     * time the dialog is confirmed.
     */
    final FactoryResetClickListener listener;

    FactoryResetConfirmListener(FactoryResetClickListener listener) {
        this.listener = listener;
    }

    /**
     * which is not checked, so any dialog button wired to this listener runs the reset.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A disconnected (demo) controller is logged as "Demo", a connected one as "Connected".
        StateDictator.trackEventWithLabel("banjo.factoryReset", this.listener.controller.isDisconnected() ? "Demo" : "Connected");
        // The event is logged before the reset call, so it is recorded even if the reset throws.
        this.listener.controller.orchestrator.factoryReset();
    }
}
