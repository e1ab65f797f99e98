/*
 * Dagger binding that fills the controller field of a BoomDetailPagerAdapter. attach resolves the
 * MixerViewController binding from the linker, and injectMembers then reads an instance from it.
 * attach must therefore run first, or the binding is still null when injectMembers uses it.
 */
package com.solrenix.freeplayconnect.ui;

import dagger.internal.Binding;
import dagger.internal.Linker;

/**
 * Injection helper for {@link BoomDetailPagerAdapter}
 */
public final class BoomDetailPagerAdapter$$InjectAdapter extends Binding<BoomDetailPagerAdapter> {
	private Binding<MixerViewController> mixerViewBinding;

	public BoomDetailPagerAdapter$$InjectAdapter()
	{
		super(null, "members/com.solrenix.freeplayconnect.ui.BoomDetailPagerAdapter", false,
				BoomDetailPagerAdapter.class);
	}

	@Override
	public void injectMembers(BoomDetailPagerAdapter adapter)
	{
		adapter.controller = mixerViewBinding.get();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker)
	{
		mixerViewBinding = (Binding<MixerViewController>) linker.requestBinding(
				"com.solrenix.freeplayconnect.ui.MixerViewController",
				BoomDetailPagerAdapter.class, getClass().getClassLoader());
	}

}
