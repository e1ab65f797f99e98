package com.solrenix.freeplayconnect;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * Adapter that registers DaggerModule's three providers under their class-name keys.
 */
public final class DaggerModule$$ModuleAdapter extends ModuleAdapter
{
    /**
     * Injection targets this module serves; each "members/" key must match the key used by that
     * class's inject adapter.
     */
    private static final String[] membersInjectorNames = { "members/com.solrenix.freeplayconnect.ui.WelcomeViewController", "members/com.solrenix.freeplayconnect.ui.MixerViewController", "members/com.solrenix.freeplayconnect.MicrofaderApplication", "members/com.solrenix.freeplayconnect.bluetooth.BanjoTests" };
    private static final Class[] emptyClassArray = new Class[0];
    private static final Class[] overrideClasses = new Class[0];
    
    public DaggerModule$$ModuleAdapter() {
        // Passes the injection targets, with empty include and override lists.
        super(DaggerModule.class, DaggerModule$$ModuleAdapter.membersInjectorNames, DaggerModule$$ModuleAdapter.emptyClassArray, false, DaggerModule$$ModuleAdapter.overrideClasses, true, false);
    }
    
    public DaggerModule newModule() {
        return new DaggerModule();
    }
    
    /**
     * Each key string must equal the one in its provider adapter's constructor and in the
     * injectors' lookups.
     */
    public void addBindings(final BindingsGroup bindings, final DaggerModule daggerModule) {
        bindings.contributeProvidesBinding("com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator", new DaggerModule$$ModuleAdapter$ProvideBluetoothOrchestratorProvidesAdapter(daggerModule));
        bindings.contributeProvidesBinding("com.solrenix.freeplayconnect.state.MixerState", new DaggerModule$$ModuleAdapter$ProvideMixerStateProvidesAdapter(daggerModule));
        bindings.contributeProvidesBinding("com.solrenix.freeplayconnect.state.MixSelector", new DaggerModule$$ModuleAdapter$ProvideMixSelectorProvidesAdapter(daggerModule));
    }
    
    @Override
    public void getBindings(final BindingsGroup bindings, final Object module) {
        // The cast assumes the object came from newModule.
        this.addBindings(bindings, (DaggerModule)module);
    }
}
