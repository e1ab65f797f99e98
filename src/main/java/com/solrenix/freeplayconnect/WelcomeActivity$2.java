package com.solrenix.freeplayconnect;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Hands the product selector view to the controller after each layout pass.
 */
class WelcomeActivity$2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final WelcomeActivity activity;
    final View view;
    
    WelcomeActivity$2(final WelcomeActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }
    
    public void onGlobalLayout() {
        this.activity.welcomeViewController.setProductsView(this.view);
    }
}
