package com.solrenix.freeplayconnect;

import com.solrenix.freeplayconnect.state.MixSelector;

import dagger.internal.ProvidesBinding;

/**
 * Binding that hands out MixSelector through the module's provider method.
 */
public final class DaggerModule$$ModuleAdapter$ProvideMixSelectorProvidesAdapter extends ProvidesBinding
{
    private final DaggerModule module;
    
    public DaggerModule$$ModuleAdapter$ProvideMixSelectorProvidesAdapter(final DaggerModule module) {
        // The key must match the string registered in addBindings for MixSelector.
        super("com.solrenix.freeplayconnect.state.MixSelector", true, "com.solrenix.freeplayconnect.DaggerModule", "provideMixSelector");
        this.module = module;
        this.setLibrary(false);
    }
    
    @Override
    public Object get() {
        // Each call goes straight to the module, which builds a new object.
        return this.getMixSelector();
    }
    
    public MixSelector getMixSelector() {
        return this.module.provideMixSelector();
    }
}
