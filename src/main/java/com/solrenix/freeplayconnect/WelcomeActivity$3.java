package com.solrenix.freeplayconnect;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

/**
 * The connect button is disabled while a connection starts, which stops repeat taps.
 */
class WelcomeActivity$3 implements View.OnClickListener {
    final WelcomeActivity activity;
    final Button button;
    
    WelcomeActivity$3(final WelcomeActivity activity, final Button button) {
        this.activity = activity;
        this.button = button;
    }
    
    public void onClick(final View view) {
        this.button.setEnabled(false);
        this.activity.logLaunchPressed((Button)view);
        this.activity.mixerViewController.setDisconnected(false);
        // If Bluetooth is not ready the button is enabled again at once and no connection is
        // tried.
        if (!this.activity.welcomeViewController.checkBluetoothReady()) {
            this.button.setEnabled(true);
            return;
        }
        this.activity.welcomeViewController.onConnectPressed(false);
        // The button comes back after 750 ms.
        new Handler().postDelayed(new WelcomeActivity$3$1(this), 750L);
    }
}
