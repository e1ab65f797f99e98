/*
 * Fills WelcomeActivity's two controller fields from the object graph, then runs injection for its
 * MicrofaderActivity superclass. attach resolves all three bindings up front and must precede
 * injectMembers. createActivity serves requests for a new activity from the graph; the running
 * activity is injected in place from MicrofaderActivity.onCreate.
 */
package com.solrenix.freeplayconnect;

import com.solrenix.freeplayconnect.ui.MixerViewController;
import com.solrenix.freeplayconnect.ui.WelcomeViewController;

import dagger.internal.Binding;
import dagger.internal.Linker;

public final class WelcomeActivity$$InjectAdapter extends Binding
{
    private Binding mixerViewControllerBinding;
    private Binding supertypeBinding;
    private Binding welcomeViewControllerBinding;
    
    public WelcomeActivity$$InjectAdapter() {
        super("com.solrenix.freeplayconnect.WelcomeActivity", "members/com.solrenix.freeplayconnect.WelcomeActivity", false, WelcomeActivity.class);
    }
    
    @Override
    public void attach(final Linker linker) {
        this.welcomeViewControllerBinding = linker.requestBinding("com.solrenix.freeplayconnect.ui.WelcomeViewController", WelcomeActivity.class, this.getClass().getClassLoader());
        this.mixerViewControllerBinding = linker.requestBinding("com.solrenix.freeplayconnect.ui.MixerViewController", WelcomeActivity.class, this.getClass().getClassLoader());
        // The two trailing flags let the superclass binding resolve even though MicrofaderActivity
        // declares no injected fields, and mark it as a library binding.
        this.supertypeBinding = linker.requestBinding("members/com.solrenix.freeplayconnect.MicrofaderActivity", WelcomeActivity.class, this.getClass().getClassLoader(), false, true);
    }
    
    public void injectMembers(final WelcomeActivity welcomeActivity) {
        welcomeActivity.welcomeViewController = (WelcomeViewController)this.welcomeViewControllerBinding.get();
        welcomeActivity.mixerViewController = (MixerViewController)this.mixerViewControllerBinding.get();
        // The subclass's own fields are set first, then the superclass members binding handles
        // fields declared higher up.
        this.supertypeBinding.injectMembers(welcomeActivity);
    }
    
    @Override
    public void injectMembers(final Object instance) {
        this.injectMembers((WelcomeActivity)instance);
    }
    
    public WelcomeActivity createActivity() {
        final WelcomeActivity welcomeActivity = new WelcomeActivity();
        this.injectMembers(welcomeActivity);
        return welcomeActivity;
    }
    
    @Override
    public Object get() {
        return this.createActivity();
    }
}
