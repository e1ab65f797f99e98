/*
 * Dagger binding for BanjoTests that has no constructor of its own to inject and only fills the
 * orchestrator field: attach looks up the BluetoothOrchestrator binding, and injectMembers assigns
 * its value.
 */
package com.solrenix.freeplayconnect.bluetooth;

import dagger.internal.Binding;
import dagger.internal.Linker;

public final class BanjoTests$$InjectAdapter extends Binding {
	private Binding orchestratorBinding;

	public BanjoTests$$InjectAdapter() {
	    // The key's "members/" prefix marks this binding as member injection only.
	    super(null, "members/com.solrenix.freeplayconnect.bluetooth.BanjoTests", false, BanjoTests.class);
    }

    public void injectMembers(BanjoTests object) {
        object.orchestrator = (BluetoothOrchestrator)orchestratorBinding.get();
    }

    @Override
    public void attach(Linker linker) {
        orchestratorBinding = linker.requestBinding("com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator", BanjoTests.class, getClass().getClassLoader());
    }

    @Override
    public void injectMembers(Object object) {
        injectMembers((BanjoTests) object);
    }
}
