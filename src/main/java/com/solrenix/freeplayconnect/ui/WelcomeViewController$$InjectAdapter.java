/*
 * Dagger binding that fills the orchestrator field of a WelcomeViewController. The linker calls
 * attach first to look up the BluetoothOrchestrator binding, and injectMembers then reads from it,
 * so injecting before attach finds a null binding. The Object overload casts its argument and
 * hands it to the typed method.
 */
package com.solrenix.freeplayconnect.ui;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator;

import dagger.internal.Binding;
import dagger.internal.Linker;

public final class WelcomeViewController$$InjectAdapter extends Binding
{
  private Binding orchestratorBinding;

  public WelcomeViewController$$InjectAdapter()
  {
    super(null, "members/com.solrenix.freeplayconnect.ui.WelcomeViewController", false, WelcomeViewController.class);
  }

  public void injectMembers(WelcomeViewController welcomeViewController)
  {
    welcomeViewController.orchestrator = ((BluetoothOrchestrator)this.orchestratorBinding.get());
  }

  @Override
  public void attach(Linker linker)
  {
    // The key is the orchestrator's full class name, and WelcomeViewController is recorded as the
    // class that requires it.
    this.orchestratorBinding = linker.requestBinding("com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator", WelcomeViewController.class, getClass().getClassLoader());
  }

  @Override
  public void injectMembers(Object object)
  {
    injectMembers((WelcomeViewController)object);
  }
}
