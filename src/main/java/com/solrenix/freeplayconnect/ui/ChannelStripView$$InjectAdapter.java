/*
 * Dagger binding that injects a MixerViewController into ChannelStripView. The null provide key
 * means it only injects members and never constructs strips, and the false flag marks it as not a
 * singleton. attach must resolve the controller binding before injectMembers reads from it.
 */
package com.solrenix.freeplayconnect.ui;

import dagger.internal.Binding;
import dagger.internal.Linker;

/**
 * Injection adapter for {@link ChannelStripView}
 */
public final class ChannelStripView$$InjectAdapter extends Binding<ChannelStripView> {
	private Binding<MixerViewController> controllerBinding;

	public ChannelStripView$$InjectAdapter()
	{
		super(null, "members/com.solrenix.freeplayconnect.ui.ChannelStripView", false,
				ChannelStripView.class);
	}

	@Override
	public void injectMembers(ChannelStripView view)
	{
		view.controller = controllerBinding.get();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker)
	{
		controllerBinding = (Binding<MixerViewController>) linker.requestBinding(
				"com.solrenix.freeplayconnect.ui.MixerViewController",
				ChannelStripView.class, getClass().getClassLoader());
	}
}
