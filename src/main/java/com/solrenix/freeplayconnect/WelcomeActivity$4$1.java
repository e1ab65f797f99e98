package com.solrenix.freeplayconnect;

import android.view.View;

/**
 * Enables the demo button again once the delay has passed.
 */
class WelcomeActivity$4$1 implements Runnable {
    final WelcomeActivity$4 owner;
    final View view;
    
    WelcomeActivity$4$1(final WelcomeActivity$4 owner, final View view) {
        this.owner = owner;
        this.view = view;
    }
    
    @Override
    public void run() {
        this.view.setEnabled(true);
    }
}
