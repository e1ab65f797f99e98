package com.solrenix.freeplayconnect;

import com.solrenix.freeplayconnect.ui.MixerViewController;
import com.solrenix.freeplayconnect.ui.WelcomeViewController;

import dagger.a.d;
import dagger.a.o;

/**
 * Injector for WelcomeActivity; sets its two controllers, then runs the MicrofaderActivity member
 * injection.
 */
public final class WelcomeActivity$$InjectAdapter extends d
{
    private d mixerViewControllerBinding;
    private d supertypeBinding;
    private d welcomeViewControllerBinding;
    
    public WelcomeActivity$$InjectAdapter() {
        super("com.solrenix.freeplayconnect.WelcomeActivity", "members/com.solrenix.freeplayconnect.WelcomeActivity", false, WelcomeActivity.class);
    }
    
    @Override
    public void a(final o linker) {
        this.welcomeViewControllerBinding = linker.a("com.solrenix.freeplayconnect.ui.WelcomeViewController", WelcomeActivity.class, this.getClass().getClassLoader());
        this.mixerViewControllerBinding = linker.a("com.solrenix.freeplayconnect.ui.MixerViewController", WelcomeActivity.class, this.getClass().getClassLoader());
        // The supertype binding carries MicrofaderActivity's members key, so base class fields get
        // injected as well.
        this.supertypeBinding = linker.a("members/com.solrenix.freeplayconnect.MicrofaderActivity", WelcomeActivity.class, this.getClass().getClassLoader(), false, true);
    }
    
    public void injectMembers(final WelcomeActivity welcomeActivity) {
        welcomeActivity.welcomeViewController = (WelcomeViewController)this.welcomeViewControllerBinding.b();
        welcomeActivity.mixerViewController = (MixerViewController)this.mixerViewControllerBinding.b();
        // The supertype members are injected after this class's own fields.
        this.supertypeBinding.a(welcomeActivity);
    }
    
    @Override
    public void a(final Object instance) {
        this.injectMembers((WelcomeActivity)instance);
    }
    
    public WelcomeActivity createActivity() {
        final WelcomeActivity welcomeActivity = new WelcomeActivity();
        this.injectMembers(welcomeActivity);
        return welcomeActivity;
    }
    
    @Override
    public Object b() {
        return this.createActivity();
    }
}
