package com.solrenix.freeplayconnect;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator;

import dagger.internal.ProvidesBinding;

/**
 * Binding that hands out BluetoothOrchestrator by delegating to the module's provider method.
 */
public final class DaggerModule$$ModuleAdapter$ProvideBluetoothOrchestratorProvidesAdapter extends ProvidesBinding
{
    private final DaggerModule module;
    
    public DaggerModule$$ModuleAdapter$ProvideBluetoothOrchestratorProvidesAdapter(final DaggerModule module) {
        // The key string must equal the one used in addBindings and by the injectors, or the
        // lookup fails.
        super("com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator", true, "com.solrenix.freeplayconnect.DaggerModule", "provideBluetoothOrchestrator");
        this.module = module;
        this.setLibrary(false);
    }
    
    @Override
    public Object get() {
        // Each call goes straight to the module, which builds a new object.
        return this.getBluetoothOrchestrator();
    }
    
    public BluetoothOrchestrator getBluetoothOrchestrator() {
        return this.module.provideBluetoothOrchestrator();
    }
}
