/*
 * Registers DaggerModule's three providers with Dagger's object graph. The graph calls getBindings
 * with a module instance, addBindings contributes one ProvidesBinding per key, and each adapter's
 * get() forwards to the matching provide method on that instance. The key strings here must equal
 * the keys other adapters request from the linker, or those requests will not resolve.
 */
package com.solrenix.freeplayconnect;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator;
import com.solrenix.freeplayconnect.state.MixSelector;
import com.solrenix.freeplayconnect.state.MixerState;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

public final class DaggerModule$$ModuleAdapter extends ModuleAdapter
{
    /**
     * Members-injection keys for the four classes this module declares it can inject; the members/
     * prefix keeps them apart from the plain provision keys used below.
     */
    private static final String[] membersInjectorNames = { "members/com.solrenix.freeplayconnect.ui.WelcomeViewController", "members/com.solrenix.freeplayconnect.ui.MixerViewController", "members/com.solrenix.freeplayconnect.MicrofaderApplication", "members/com.solrenix.freeplayconnect.bluetooth.BanjoTests" };
    private static final Class[] emptyClassArray = new Class[0];
    private static final Class[] overrideClasses = new Class[0];
    
    public DaggerModule$$ModuleAdapter() {
        // Passes the module class, the injectable keys, no static injections, overrides=false, an
        // empty includes array, complete=true and library=false.
        super(DaggerModule.class, DaggerModule$$ModuleAdapter.membersInjectorNames, DaggerModule$$ModuleAdapter.emptyClassArray, false, DaggerModule$$ModuleAdapter.overrideClasses, true, false);
    }
    
    public DaggerModule newModule() {
        return new DaggerModule();
    }
    
    /**
     * All three bindings hold the same module instance, so every provide method runs on one
     * DaggerModule object.
     */
    public void addBindings(final BindingsGroup bindings, final DaggerModule daggerModule) {
        bindings.contributeProvidesBinding("com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator", new ProvideBluetoothOrchestratorProvidesAdapter(daggerModule));
        bindings.contributeProvidesBinding("com.solrenix.freeplayconnect.state.MixerState", new ProvideMixerStateProvidesAdapter(daggerModule));
        bindings.contributeProvidesBinding("com.solrenix.freeplayconnect.state.MixSelector", new ProvideMixSelectorProvidesAdapter(daggerModule));
    }
    
    @Override
    public void getBindings(final BindingsGroup bindings, final Object module) {
        this.addBindings(bindings, (DaggerModule)module);
    }

    public static final class ProvideBluetoothOrchestratorProvidesAdapter extends ProvidesBinding
    {
        private final DaggerModule module;

        public ProvideBluetoothOrchestratorProvidesAdapter(final DaggerModule module) {
            // The true flag marks the binding as a singleton, so the graph reuses one result; the
            // last two strings name the module class and its provide method.
            super("com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator", true, "com.solrenix.freeplayconnect.DaggerModule", "provideBluetoothOrchestrator");
            this.module = module;
            this.setLibrary(false);
        }

        /**
         * Called by the graph whenever a BluetoothOrchestrator is needed, such as for
         * MicrofaderApplication's field.
         */
        @Override
        public Object get() {
            return this.getBluetoothOrchestrator();
        }

        public BluetoothOrchestrator getBluetoothOrchestrator() {
            return this.module.provideBluetoothOrchestrator();
        }
    }

    public static final class ProvideMixerStateProvidesAdapter extends ProvidesBinding
    {
        private final DaggerModule module;

        public ProvideMixerStateProvidesAdapter(final DaggerModule module) {
            // Same pattern as the orchestrator adapter: a singleton keyed by MixerState's full
            // class name.
            super("com.solrenix.freeplayconnect.state.MixerState", true, "com.solrenix.freeplayconnect.DaggerModule", "provideMixerState");
            this.module = module;
            this.setLibrary(false);
        }

        @Override
        public Object get() {
            return this.getMixerState();
        }

        public MixerState getMixerState() {
            return this.module.provideMixerState();
        }
    }

    public static final class ProvideMixSelectorProvidesAdapter extends ProvidesBinding
    {
        private final DaggerModule module;

        public ProvideMixSelectorProvidesAdapter(final DaggerModule module) {
            // Singleton binding for MixSelector, built by provideMixSelector on the shared module.
            super("com.solrenix.freeplayconnect.state.MixSelector", true, "com.solrenix.freeplayconnect.DaggerModule", "provideMixSelector");
            this.module = module;
            this.setLibrary(false);
        }

        @Override
        public Object get() {
            return this.getMixSelector();
        }

        public MixSelector getMixSelector() {
            return this.module.provideMixSelector();
        }
    }
}
