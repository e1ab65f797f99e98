package com.solrenix.freeplayconnect.ui;

import dagger.internal.ProvidesBinding;

/**
 * Singleton binding backed by UIModule's MixerViewController provider.
 */
public final class UIModule$$ModuleAdapter$ProvideMixerViewControllerProvidesAdapter extends ProvidesBinding {

    private final UIModule module;

    public UIModule$$ModuleAdapter$ProvideMixerViewControllerProvidesAdapter(UIModule module) {
        // The key must equal the string that injected classes request; the true flag marks this
        // binding as singleton.
        super("com.solrenix.freeplayconnect.ui.MixerViewController", true, "com.solrenix.freeplayconnect.ui.UIModule", "provideMixerViewController");
        this.module = module;
        setLibrary(false);
    }

    public MixerViewController createInstance() {
        return module.provideMixerViewController();
    }

    @Override
    public Object get() {
        // Calls the module method on every get; any single-instance caching is left to the
        // surrounding binding.
        return createInstance();
    }
}
