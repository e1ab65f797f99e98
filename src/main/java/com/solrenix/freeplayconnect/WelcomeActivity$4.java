package com.solrenix.freeplayconnect;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

/**
 * Opens the demo in disconnected mode, disabling the button for 500 ms against double taps.
 */
class WelcomeActivity$4 implements View.OnClickListener {
    final WelcomeActivity activity;
    
    WelcomeActivity$4(final WelcomeActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        view.setEnabled(false);
        // The cast assumes the demo view is a Button.
        this.activity.logLaunchPressed((Button)view);
        this.activity.mixerViewController.setDisconnected(true);
        this.activity.welcomeViewController.openProductActivity();
        new Handler().postDelayed(new WelcomeActivity$4$1(this, view), 500L);
    }
}
