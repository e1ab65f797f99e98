/*
 * Tells Dagger which types UIModule can inject and contributes its two provider bindings.
 * getBindings casts the module and calls addBindings, which registers one adapter per key. Each
 * adapter's get delegates to the matching UIModule method.
 */
package com.solrenix.freeplayconnect.ui;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * Module adapter that registers UIModule's provider bindings.
 */
public final class UIModule$$ModuleAdapter extends ModuleAdapter {
    /**
     * Each entry is "members/" plus a class name, the same key form the inject adapters pass to
     * their super constructors, for example the Ruthless8 and Solo pager adapters.
     */
    private static final String[] injectableTypes = {
            "members/com.solrenix.freeplayconnect.WelcomeActivity",
            "members/com.solrenix.freeplayconnect.BoomActivity",
            "members/com.solrenix.freeplayconnect.SoloActivity",
            "members/com.solrenix.freeplayconnect.Ruthless4Activity",
            "members/com.solrenix.freeplayconnect.Ruthless8Activity",
            "members/com.solrenix.freeplayconnect.ui.BoomDetailPagerAdapter",
            "members/com.solrenix.freeplayconnect.ui.SoloDetailPagerAdapter",
            "members/com.solrenix.freeplayconnect.ui.Ruthless4DetailPagerAdapter",
            "members/com.solrenix.freeplayconnect.ui.Ruthless8DetailPagerAdapter",
            "members/com.solrenix.freeplayconnect.ui.ChannelStripView",
            "members/com.solrenix.freeplayconnect.ui.ChannelDetailView",
    };
    private static final Class[] staticInjections = {
    };
    private static final Class[] includes = {
    };

    public UIModule$$ModuleAdapter() {
        // Passes the module class, the injectable types, and empty static-injection and include
        // arrays.
        super(UIModule.class, injectableTypes, staticInjections, false, includes, true, false);
    }

    public void addBindings(BindingsGroup map, UIModule module) {
        // These key strings must equal the keys that inject adapters request, such as the
        // MixerViewController key in the pager adapters' attach.
        map.contributeProvidesBinding("com.solrenix.freeplayconnect.ui.WelcomeViewController", new ProvideWelcomeViewControllerProvidesAdapter(module));
        map.contributeProvidesBinding("com.solrenix.freeplayconnect.ui.MixerViewController", new ProvideMixerViewControllerProvidesAdapter(module));
    }

    @Override
    public void getBindings(BindingsGroup map, Object module) {
        // The module object must be a UIModule, or the cast throws ClassCastException.
        addBindings(map, (UIModule) module);
    }

    /**
     * Singleton binding backed by UIModule's WelcomeViewController provider.
     */
    public static final class ProvideWelcomeViewControllerProvidesAdapter extends ProvidesBinding {

        private final UIModule module;

        public ProvideWelcomeViewControllerProvidesAdapter(UIModule module) {
            super("com.solrenix.freeplayconnect.ui.WelcomeViewController", true, "com.solrenix.freeplayconnect.ui.UIModule", "provideWelcomeViewController");
            this.module = module;
            setLibrary(false);
        }

        public WelcomeViewController createInstance() {
            // Builds a new controller on each call; keeping one instance relies on the singleton
            // flag of true passed to super.
            return module.provideWelcomeViewController();
        }

        @Override
        public Object get() {
            // get has no caching of its own and simply returns createInstance's result.
            return createInstance();
        }
    }

    /**
     * Singleton binding backed by UIModule's MixerViewController provider.
     */
    public static final class ProvideMixerViewControllerProvidesAdapter extends ProvidesBinding {

        private final UIModule module;

        public ProvideMixerViewControllerProvidesAdapter(UIModule module) {
            super("com.solrenix.freeplayconnect.ui.MixerViewController", true, "com.solrenix.freeplayconnect.ui.UIModule", "provideMixerViewController");
            this.module = module;
            setLibrary(false);
        }

        public MixerViewController createInstance() {
            // Builds a new controller on each call; keeping one instance relies on the true
            // singleton flag given to super.
            return module.provideMixerViewController();
        }

        @Override
        public Object get() {
            // No caching here; each call goes straight to createInstance.
            return createInstance();
        }
    }
}
