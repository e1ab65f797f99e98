/*
 * Fills the MixerViewController field of a Ruthless8DetailPagerAdapter for Dagger. attach asks the
 * Linker for the MixerViewController binding, and each injectMembers call reads that binding, so
 * attach must run before any injection.
 */
package com.solrenix.freeplayconnect.ui;

import dagger.internal.Binding;
import dagger.internal.Linker;

/**
 * Dagger injection adapter.
 */
public final class Ruthless8DetailPagerAdapter$$InjectAdapter extends Binding {

    private Binding  mixerViewControllerBinding;

    public Ruthless8DetailPagerAdapter$$InjectAdapter() {
        super(null, "members/com.solrenix.freeplayconnect.ui.Ruthless8DetailPagerAdapter", false,
                Ruthless8DetailPagerAdapter.class);
    }

    @Override
    public void attach(Linker linker) {
        mixerViewControllerBinding = linker.requestBinding(
            "com.solrenix.freeplayconnect.ui.MixerViewController",
            Ruthless8DetailPagerAdapter.class,
            getClass().getClassLoader());
    }

    public void injectMembers(Ruthless8DetailPagerAdapter adapter) {
        adapter.mixerViewController = (MixerViewController) mixerViewControllerBinding.get();
    }

    @Override
    public void injectMembers(Object object) {
        // The untyped entry point casts, so an object of any other type throws ClassCastException.
        injectMembers((Ruthless8DetailPagerAdapter) object);
    }
}
