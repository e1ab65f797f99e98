/*
 * Dagger members-injection binding for ChannelDetailView. attach looks up the MixerViewController
 * binding through the linker, and injectMembers copies an instance from it into the view's
 * controller field. The lookup in attach has to happen before injectMembers is called.
 */
package com.solrenix.freeplayconnect.ui;

import dagger.internal.Binding;
import dagger.internal.Linker;

/**
 * Injection helper for {@link ChannelDetailView}
 */
public final class ChannelDetailView$$InjectAdapter extends Binding<ChannelDetailView> {
	private Binding<MixerViewController> controllerBinding;

	public ChannelDetailView$$InjectAdapter()
	{
		super(null, "members/com.solrenix.freeplayconnect.ui.ChannelDetailView", false,
				ChannelDetailView.class);
	}

	@Override
	public void injectMembers(ChannelDetailView view)
	{
		view.controller = controllerBinding.get();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker)
	{
		controllerBinding = (Binding<MixerViewController>) linker.requestBinding(
				"com.solrenix.freeplayconnect.ui.MixerViewController",
				ChannelDetailView.class, getClass().getClassLoader());
	}
}
