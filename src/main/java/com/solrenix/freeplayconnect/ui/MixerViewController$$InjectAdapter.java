/*
 * A Dagger binding that fills the orchestrator, mixer state and mix selector fields of a
 * MixerViewController. attach must run before injectMembers, because injectMembers reads the three
 * bindings that attach requests.
 */
package com.solrenix.freeplayconnect.ui;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator;
import com.solrenix.freeplayconnect.state.MixSelector;
import com.solrenix.freeplayconnect.state.MixerState;

import dagger.internal.Binding;
import dagger.internal.Linker;

public final class MixerViewController$$InjectAdapter extends Binding {
    private Binding orchestratorBinding;
    private Binding mixerStateBinding;
    private Binding mixSelectorBinding;

    public MixerViewController$$InjectAdapter() {
        // The null provide key and the members/ key make this a members-only injector. The false
        // flag marks the binding as not a singleton.
        super(null, "members/com.solrenix.freeplayconnect.ui.MixerViewController", false, MixerViewController.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each binding is requested by its fully qualified type name, with MixerViewController
        // given as the requiring class.
        this.orchestratorBinding = linker.requestBinding("com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator", MixerViewController.class, getClass().getClassLoader());
        this.mixerStateBinding = linker.requestBinding("com.solrenix.freeplayconnect.state.MixerState", MixerViewController.class, getClass().getClassLoader());
        this.mixSelectorBinding = linker.requestBinding("com.solrenix.freeplayconnect.state.MixSelector", MixerViewController.class, getClass().getClassLoader());
    }

    public void injectMembers(MixerViewController mixerViewController) {
        mixerViewController.orchestrator = (BluetoothOrchestrator) this.orchestratorBinding.get();
        mixerViewController.mixerState = (MixerState) this.mixerStateBinding.get();
        mixerViewController.mixSelector = (MixSelector) this.mixSelectorBinding.get();
    }

    @Override
    public void injectMembers(Object object) {
        // This untyped entry point forwards to the typed overload; any argument that is not a
        // MixerViewController fails with a ClassCastException.
        injectMembers((MixerViewController) object);
    }
}
