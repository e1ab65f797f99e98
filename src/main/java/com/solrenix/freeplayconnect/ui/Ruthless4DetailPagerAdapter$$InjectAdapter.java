/*
 * Lets Dagger fill the controller field of Ruthless4DetailPagerAdapter. attach asks the linker for
 * the MixerViewController binding, and injectMembers then takes an instance from it, so attach
 * must run before any injection.
 */
package com.solrenix.freeplayconnect.ui;

import dagger.internal.Binding;
import dagger.internal.Linker;

/**
 * Dagger binding class for {@link Ruthless4DetailPagerAdapter}.
 * 
 */
public final class Ruthless4DetailPagerAdapter$$InjectAdapter extends
		Binding {
	private Binding controllerBinding;

	public Ruthless4DetailPagerAdapter$$InjectAdapter() {
		// A null provide key with a members key means this binding only fills fields of an
		// existing adapter; false marks it as not a singleton.
		super(null,
				"members/com.solrenix.freeplayconnect.ui.Ruthless4DetailPagerAdapter",
				false, Ruthless4DetailPagerAdapter.class);
	}

	@Override
	public void attach(final Linker linker) {
		controllerBinding = linker
				.requestBinding("com.solrenix.freeplayconnect.ui.MixerViewController",
						Ruthless4DetailPagerAdapter.class, getClass()
								.getClassLoader());
	}

	public void injectMembers(final Ruthless4DetailPagerAdapter object) {
		object.controller = (MixerViewController) controllerBinding.get();
	}

	@Override
	public void injectMembers(final Object object) {
		// Any object that is not a Ruthless4DetailPagerAdapter fails the cast with a
		// ClassCastException.
		injectMembers((Ruthless4DetailPagerAdapter) object);
	}
}
