/*
 * Shows the welcome screen, hands its views to WelcomeViewController, and routes the Connect and
 * Demo buttons into the mixer flow. Injection in the superclass onCreate fills both controllers
 * before this onCreate uses them. Two layout listeners pass the product views to the controller
 * once laid out. Each click listener disables its button during a launch and re-enables it after a
 * short delay through a Handler. Connect marks the mixer controller connected and first checks
 * Bluetooth; Demo marks it disconnected and opens the product screen directly.
 */
package com.solrenix.freeplayconnect;

import javax.inject.Inject;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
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
        // Uses the button's visible text as the event label, so Connect and Demo presses are told
        // apart by their captions.
        StateDictator.trackEventWithLabel("app_lifecycle.launchPressed", button.getText().toString());
    }
    
    /**
     * Request code 1 handles the result of the Bluetooth enable request.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 1: {
                // On RESULT_OK the connect proceeds as if pressed again; any other result only
                // shows a toast, and other request codes are ignored.
                if (resultCode == RESULT_OK) {
                    this.welcomeViewController.onConnectPressed(false);
                    return;
                }
                Toast.makeText(this, "Bluetooth was not enabled, unable to connect.", Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                break;
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        // hideDetailIfShown returns true when it closed an open detail panel, which then consumes
        // the back press; otherwise the default back handling runs.
        if (!this.welcomeViewController.hideDetailIfShown()) {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        // Must come first: the superclass onCreate performs injection, and both controllers are
        // used right after it.
        super.onCreate(bundle);
        // True for the mixerconnect package; this one flag drives auto-sync, the default product
        // list and the branding images below.
        final boolean mixerConnect = this.getPackageName().startsWith("com.solrenix.mixerconnect");
        this.mixerViewController.autoSync = mixerConnect;
        this.welcomeViewController.useDefaultProducts = mixerConnect;
        this.setContentView(R.layout.activity_welcome);
        // The mixerconnect package swaps in its own logo and product images
        if (mixerConnect) {
            ((ImageView)this.findViewById(R.id.freePlayLogo)).setImageResource(R.drawable.mixer_connect_logo);
            ((ImageView)this.findViewById(R.id.welcomeProductImage1)).setImageResource(R.drawable.ruthless4_render);
            ((ImageView)this.findViewById(R.id.welcomeProductImage2)).setImageResource(R.drawable.ruthless8_render);
        }
        final Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        final Point point = new Point();
        // Only the width is used: on a 1080-pixel-wide display the slide distance is 1080.
        defaultDisplay.getSize(point);
        this.welcomeViewController.setSlideDistance(point.x);
        final View interactor = this.findViewById(R.id.welcomeProductInteractor);
        // These listeners stay registered, so each global layout pass hands the current view to
        // the controller again, not only the first.
        interactor.getViewTreeObserver().addOnGlobalLayoutListener(new DetailLayoutListener(this, interactor));
        final View selector = this.findViewById(R.id.welcomeProductSelector);
        selector.getViewTreeObserver().addOnGlobalLayoutListener(new ProductsLayoutListener(this, selector));
        this.welcomeViewController.setInfoView(this.findViewById(R.id.welcomeBottomText));
        this.welcomeViewController.setDimOverlay((ImageView)this.findViewById(R.id.welcomeBackNav));
        this.welcomeViewController.attachActivity(this);
        this.welcomeViewController.startWelcome();
        final Button button = (Button)this.findViewById(R.id.buttonConnect);
        button.setOnClickListener(new ConnectClickListener(this, button));
        this.findViewById(R.id.buttonDemo).setOnClickListener(new DemoClickListener(this));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detachActivity unregisters the bond receiver that attachActivity registered; clearing the
        // product and detail views lets the next welcome screen bind its own.
        this.welcomeViewController.detachActivity(this);
        this.welcomeViewController.clearViews();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, so returning from another screen counts as another Welcome
        // view.
        StateDictator.trackScreen("Welcome");
    }

    static class DetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final WelcomeActivity activity;
        final View view;

        DetailLayoutListener(final WelcomeActivity activity, final View view) {
            this.activity = activity;
            this.view = view;
        }

        public void onGlobalLayout() {
            this.activity.welcomeViewController.setDetailView(this.view);
        }
    }

    static class ProductsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final WelcomeActivity activity;
        final View view;

        ProductsLayoutListener(final WelcomeActivity activity, final View view) {
            this.activity = activity;
            this.view = view;
        }

        public void onGlobalLayout() {
            this.activity.welcomeViewController.setProductsView(this.view);
        }
    }

    static class ConnectClickListener implements View.OnClickListener {
        final WelcomeActivity activity;
        final Button button;

        ConnectClickListener(final WelcomeActivity activity, final Button button) {
            this.activity = activity;
            this.button = button;
        }

        public void onClick(final View view) {
            // Disabled first so repeated taps cannot start several connects; if Bluetooth is not
            // ready the button is re-enabled at once, otherwise 750 ms after the connect starts.
            this.button.setEnabled(false);
            this.activity.logLaunchPressed((Button)view);
            this.activity.mixerViewController.setDisconnected(false);
            if (!this.activity.welcomeViewController.checkBluetoothReady()) {
                this.button.setEnabled(true);
                return;
            }
            this.activity.welcomeViewController.onConnectPressed(false);
            // The Handler is created during the click on the UI thread, so the re-enable runs on
            // that thread too.
            new Handler().postDelayed(new EnableConnectRunnable(this), 750L);
        }
    }

    static class EnableConnectRunnable implements Runnable {
        final ConnectClickListener owner;

        EnableConnectRunnable(final ConnectClickListener owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Reaches the button through its listener, since the runnable holds no view of its
            // own.
            this.owner.button.setEnabled(true);
        }
    }

    static class DemoClickListener implements View.OnClickListener {
        final WelcomeActivity activity;

        DemoClickListener(final WelcomeActivity activity) {
            this.activity = activity;
        }

        public void onClick(final View view) {
            // Same guard as Connect but with a 500 ms delay; setDisconnected(true) is applied
            // before the product screen opens, with no Bluetooth check.
            view.setEnabled(false);
            this.activity.logLaunchPressed((Button)view);
            this.activity.mixerViewController.setDisconnected(true);
            this.activity.welcomeViewController.openProductActivity();
            new Handler().postDelayed(new EnableDemoRunnable(this, view), 500L);
        }
    }

    static class EnableDemoRunnable implements Runnable {
        final DemoClickListener owner;
        final View view;

        EnableDemoRunnable(final DemoClickListener owner, final View view) {
            this.owner = owner;
            this.view = view;
        }

        @Override
        public void run() {
            this.view.setEnabled(true);
        }
    }
}
