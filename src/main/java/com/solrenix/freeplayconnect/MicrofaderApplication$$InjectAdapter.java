/*
 * Injects MicrofaderApplication's two fields for the object graph. attach looks up both bindings
 * once, and injectMembers pulls a value from each into the fields. attach must run before
 * injectMembers, since the binding fields stay null until then.
 */
package com.solrenix.freeplayconnect;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator;
import com.solrenix.freeplayconnect.state.MixerState;

import dagger.internal.Binding;
import dagger.internal.Linker;

public final class MicrofaderApplication$$InjectAdapter extends Binding
{
    private Binding bluetoothOrchestratorBinding;
    private Binding mixerStateBinding;
    
    public MicrofaderApplication$$InjectAdapter() {
        super("com.solrenix.freeplayconnect.MicrofaderApplication", "members/com.solrenix.freeplayconnect.MicrofaderApplication", false, MicrofaderApplication.class);
    }
    
    @Override
    public void attach(final Linker linker) {
        this.bluetoothOrchestratorBinding = linker.requestBinding("com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator", MicrofaderApplication.class, this.getClass().getClassLoader());
        this.mixerStateBinding = linker.requestBinding("com.solrenix.freeplayconnect.state.MixerState", MicrofaderApplication.class, this.getClass().getClassLoader());
    }
    
    public void injectMembers(final MicrofaderApplication microfaderApplication) {
        // Both bindings are singletons in DaggerModule, so these are the same instances that other
        // injected classes receive.
        microfaderApplication.bluetoothOrchestrator = (BluetoothOrchestrator)this.bluetoothOrchestratorBinding.get();
        microfaderApplication.mixerState = (MixerState)this.mixerStateBinding.get();
    }
    
    @Override
    public void injectMembers(final Object instance) {
        this.injectMembers((MicrofaderApplication)instance);
    }
    
    /**
     * Builds and injects a fresh instance when the graph itself is asked for a
     * MicrofaderApplication; the running app instead gets injectMembers through inject(this).
     */
    public MicrofaderApplication createApplication() {
        final MicrofaderApplication microfaderApplication = new MicrofaderApplication();
        this.injectMembers(microfaderApplication);
        return microfaderApplication;
    }
    
    @Override
    public Object get() {
        return this.createApplication();
    }
}
