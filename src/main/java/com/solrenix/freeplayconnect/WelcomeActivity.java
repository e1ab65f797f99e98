package com.solrenix.freeplayconnect;

import javax.inject.Inject;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.solrenix.freeplayconnect.state.StateDictator;
import com.solrenix.freeplayconnect.ui.MixerViewController;
import com.solrenix.freeplayconnect.ui.WelcomeViewController;
import com.solrenix.mixerconnect.R;

public class WelcomeActivity extends MicrofaderActivity
{
    @Inject
    MixerViewController mixerViewController;
    @Inject
    WelcomeViewController welcomeViewController;
    
    final void logLaunchPressed(final Button button) {
        StateDictator.trackEventWithLabel("app_lifecycle.launchPressed", button.getText().toString());
    }
    
    /**
     * Request code 1 handles the result of the Bluetooth enable request; -1 is the RESULT_OK
     * value.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 1: {
                if (resultCode == -1) {
                    this.welcomeViewController.onConnectPressed(false);
                    return;
                }
                // Duration 0 shows the toast for the short length.
                Toast.makeText(this, "Bluetooth was not enabled, unable to connect.", 0).show();
                break;
            }
            default: {
                break;
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        // Back closes an open detail view first and only leaves the screen when none is shown.
        if (!this.welcomeViewController.hideDetailIfShown()) {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        boolean autoSync = false;
        // The package name decides the variant: mixerconnect builds auto-sync and use the default
        // products.
        final boolean startsWith = this.getPackageName().startsWith("com.solrenix.mixerconnect");
        // These injected fields must be set before setContentView and before startWelcome runs.
        final MixerViewController mixerViewController = this.mixerViewController;
        if (startsWith) {
            autoSync = true;
        }
        mixerViewController.autoSync = autoSync;
        this.welcomeViewController.useDefaultProducts = startsWith;
        this.setContentView(R.layout.activity_welcome);
        // The mixerconnect package swaps in its own logo and product images
        if (startsWith) {
            ((ImageView)this.findViewById(R.id.freePlayLogo)).setImageResource(R.drawable.mixer_connect_logo);
            ((ImageView)this.findViewById(R.id.welcomeProductImage1)).setImageResource(R.drawable.ruthless4_render);
            ((ImageView)this.findViewById(R.id.welcomeProductImage2)).setImageResource(R.drawable.ruthless8_render);
        }
        final Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        final Point point = new Point();
        defaultDisplay.getSize(point);
        // Slide distance is the full screen width in pixels.
        this.welcomeViewController.setSlideDistance(point.x);
        final View viewById = this.findViewById(R.id.welcomeProductInteractor);
        // Global layout listeners give the views to the controller once they have a size; they
        // fire on every layout.
        viewById.getViewTreeObserver().addOnGlobalLayoutListener(new WelcomeActivity$1(this, viewById));
        final View viewById2 = this.findViewById(R.id.welcomeProductSelector);
        viewById2.getViewTreeObserver().addOnGlobalLayoutListener(new WelcomeActivity$2(this, viewById2));
        this.welcomeViewController.setInfoView(this.findViewById(R.id.welcomeBottomText));
        this.welcomeViewController.setDimOverlay((ImageView)this.findViewById(R.id.welcomeBackNav));
        this.welcomeViewController.attachActivity(this);
        this.welcomeViewController.start2();
        final Button button = (Button)this.findViewById(R.id.buttonConnect);
        button.setOnClickListener(new WelcomeActivity$3(this, button));
        this.findViewById(R.id.buttonDemo).setOnClickListener(new WelcomeActivity$4(this));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bindActivity unregisters the bond receiver that attachActivity registered; clearing the
        // product and detail views lets the next welcome screen bind its own.
        this.welcomeViewController.bindActivity(this);
        this.welcomeViewController.clearViews();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        StateDictator.trackScreen("Welcome");
    }
}
