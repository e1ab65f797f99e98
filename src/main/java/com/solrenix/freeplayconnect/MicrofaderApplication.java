/*
 * Owns the object graph and starts or stops app-wide Bluetooth and state services according to how
 * many activities are started. onCreate builds the graph and injects this object first, so the
 * orchestrator and mixer state exist before any activity's onStart reaches onActivityStarted.
 */
package com.solrenix.freeplayconnect;

import javax.inject.Inject;

import android.app.Application;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator;
import com.solrenix.freeplayconnect.state.MixerState;
import com.solrenix.freeplayconnect.state.StateDictator;
import com.solrenix.freeplayconnect.ui.UIModule;

import dagger.ObjectGraph;

public class MicrofaderApplication extends Application
{
    // Number of started activities; services run while it is above zero
    private int activityCount;
    @Inject
    BluetoothOrchestrator bluetoothOrchestrator;
    @Inject
    MixerState mixerState;
    private ObjectGraph objectGraph;
    
    public MicrofaderApplication() {
        this.activityCount = 0;
    }
    
    private void startServices() {
        // StateDictator is initialised before the first event is tracked.
        StateDictator.init(this);
        StateDictator.trackEvent("app_lifecycle.launch");
        this.mixerState.setPreferences(this.getSharedPreferences("freePlaySettings", MODE_PRIVATE));
        this.bluetoothOrchestrator.connectProfile(this.getApplicationContext());
        this.bluetoothOrchestrator.connect();
    }
    
    private void stopServices() {
        this.bluetoothOrchestrator.checkBluetooth();
    }
    
    public void inject(final Object target) {
        this.objectGraph.inject(target);
    }
    
    protected Object[] getModules() {
        return new Object[] { new DaggerModule(), new UIModule(this) };
    }
    
    public void onActivityStarted() {
        // Only the first start triggers services. With two activities the count goes 0 to 1
        // (services start), then 1 to 2; stopping both brings it back to 0, and only then does
        // stopServices run.
        if (this.activityCount == 0) {
            this.startServices();
        }
        ++this.activityCount;
    }
    
    public void onActivityStopped() {
        --this.activityCount;
        if (this.activityCount == 0) {
            this.stopServices();
        }
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        this.objectGraph = ObjectGraph.create(this.getModules());
        this.inject(this);
    }
}
