package com.solrenix.freeplayconnect;

import com.solrenix.freeplayconnect.state.MixerState;

import dagger.a.z;

/**
 * Binding that hands out MixerState through the module's provider method.
 */
public final class DaggerModule$$ModuleAdapter$ProvideMixerStateProvidesAdapter extends z
{
    private final DaggerModule module;
    
    public DaggerModule$$ModuleAdapter$ProvideMixerStateProvidesAdapter(final DaggerModule module) {
        // The key must match the string registered in addBindings for MixerState.
        super("com.solrenix.freeplayconnect.state.MixerState", true, "com.solrenix.freeplayconnect.DaggerModule", "provideMixerState");
        this.module = module;
        this.a(false);
    }
    
    @Override
    public Object b() {
        // Each call goes straight to the module, which builds a new object.
        return this.getMixerState();
    }
    
    public MixerState getMixerState() {
        return this.module.provideMixerState();
    }
}
