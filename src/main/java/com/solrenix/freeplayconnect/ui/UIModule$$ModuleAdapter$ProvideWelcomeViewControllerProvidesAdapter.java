package com.solrenix.freeplayconnect.ui;

import dagger.internal.ProvidesBinding;

/**
 * Singleton binding backed by UIModule's WelcomeViewController provider.
 */
public final class UIModule$$ModuleAdapter$ProvideWelcomeViewControllerProvidesAdapter extends ProvidesBinding {

    private final UIModule module;

    public UIModule$$ModuleAdapter$ProvideWelcomeViewControllerProvidesAdapter(UIModule module) {
        // The key must match the one used in UIModule$$ModuleAdapter.addBindings; the true flag
        // marks it singleton.
        super("com.solrenix.freeplayconnect.ui.WelcomeViewController", true, "com.solrenix.freeplayconnect.ui.UIModule", "provideWelcomeViewController");
        this.module = module;
        setLibrary(false);
    }

    public WelcomeViewController createInstance() {
        return module.provideWelcomeViewController();
    }

    @Override
    public Object get() {
        // Each call delegates to the module; this class itself keeps no instance.
        return createInstance();
    }
}
