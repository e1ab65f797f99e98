package com.solrenix.freeplayconnect.ui;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator;

import dagger.internal.Binding;
import dagger.internal.Linker;

/**
 * Member injector for WelcomeViewController; it sets only the orchestrator field.
 */
public final class WelcomeViewController$$InjectAdapter extends Binding
{
  private Binding orchestratorBinding;

  public WelcomeViewController$$InjectAdapter()
  {
    super(null, "members/com.solrenix.freeplayconnect.ui.WelcomeViewController", false, WelcomeViewController.class);
  }

  public void injectMembers(WelcomeViewController paramWelcomeViewController)
  {
    paramWelcomeViewController.orchestrator = ((BluetoothOrchestrator)this.orchestratorBinding.get());
  }

  @Override
  public void attach(Linker paramLinker)
  {
    // attach must run before injectMembers, since the binding used there is set here.
    this.orchestratorBinding = paramLinker.requestBinding("com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator", WelcomeViewController.class, getClass().getClassLoader());
  }

  @Override
  public void injectMembers(Object paramObject)
  {
    // Generic entry point that casts and forwards to the typed overload.
    injectMembers((WelcomeViewController)paramObject);
  }
}
