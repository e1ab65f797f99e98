package com.solrenix.freeplayconnect;

/**
 * Enables the connect button again once the delay has passed.
 */
class WelcomeActivity$3$1 implements Runnable {
    final WelcomeActivity$3 owner;
    
    WelcomeActivity$3$1(final WelcomeActivity$3 owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.button.setEnabled(true);
    }
}
