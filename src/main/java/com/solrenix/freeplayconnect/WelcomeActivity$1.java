package com.solrenix.freeplayconnect;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Hands the product detail view to the controller after each layout pass.
 */
class WelcomeActivity$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    final WelcomeActivity activity;
    final View view;
    
    WelcomeActivity$1(final WelcomeActivity activity, final View view) {
        this.activity = activity;
        this.view = view;
    }
    
    public void onGlobalLayout() {
        this.activity.welcomeViewController.setDetailView(this.view);
    }
}
