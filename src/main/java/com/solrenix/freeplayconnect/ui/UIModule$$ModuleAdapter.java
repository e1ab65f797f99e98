package com.solrenix.freeplayconnect.ui;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * Module adapter that registers UIModule's provider bindings.
 */
public final class UIModule$$ModuleAdapter extends ModuleAdapter {
    /**
     * Members-injection keys this module can serve; any class calling inject(this) must be listed
     * here or injection fails. The list includes both pager adapters shown here.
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
        // Takes the injectable keys above and the empty static-injection and include lists; the
        // boolean flags are passed to ModuleAdapter as they stand.
        super(UIModule.class, injectableTypes, staticInjections, false, includes, true, false);
    }

    public void addBindings(BindingsGroup map, UIModule module) {
        // Keys match the type names requested in the inject adapters; both bindings share the one
        // module instance.
        map.contributeProvidesBinding("com.solrenix.freeplayconnect.ui.WelcomeViewController", new UIModule$$ModuleAdapter$ProvideWelcomeViewControllerProvidesAdapter(module));
        map.contributeProvidesBinding("com.solrenix.freeplayconnect.ui.MixerViewController", new UIModule$$ModuleAdapter$ProvideMixerViewControllerProvidesAdapter(module));
    }

    @Override
    public void getBindings(BindingsGroup map, Object module) {
        addBindings(map, (UIModule) module);
    }
}
