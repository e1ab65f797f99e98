/*
 * Creates the welcome and mixer view controllers from the application given to the constructor;
 * the module adapter calls these two methods to supply each binding.
 */
package com.solrenix.freeplayconnect.ui;

import javax.inject.Singleton;

import com.solrenix.freeplayconnect.MicrofaderApplication;

public class UIModule {
    private MicrofaderApplication app;

    public UIModule(MicrofaderApplication app) {
        this.app = app;
    }

    @Singleton
    public WelcomeViewController provideWelcomeViewController() {
        return new WelcomeViewController(app);
    }

    @Singleton
    public MixerViewController provideMixerViewController() {
    	return new MixerViewController(app);
    }

}
