package com.solrenix.freeplayconnect;

import com.solrenix.freeplayconnect.state.MixerState;

import dagger.internal.ProvidesBinding;

/**
 * Binding that hands out MixerState through the module's provider method.
 */
public final class DaggerModule$$ModuleAdapter$ProvideMixerStateProvidesAdapter extends ProvidesBinding
{
    private final DaggerModule module;
    
    public DaggerModule$$ModuleAdapter$ProvideMixerStateProvidesAdapter(final DaggerModule module) {
        // The key must match the string registered in addBindings for MixerState.
        super("com.solrenix.freeplayconnect.state.MixerState", true, "com.solrenix.freeplayconnect.DaggerModule", "provideMixerState");
        this.module = module;
        this.setLibrary(false);
    }
    
    @Override
    public Object get() {
        // Each call goes straight to the module, which builds a new object.
        return this.getMixerState();
    }
    
    public MixerState getMixerState() {
        return this.module.provideMixerState();
    }
}
