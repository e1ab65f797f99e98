/*
 * Fills the MixerViewController field of a SoloDetailPagerAdapter for Dagger. attach fetches the
 * binding from the Linker, and injectMembers reads from it, so attach has to run first.
 */
package com.solrenix.freeplayconnect.ui;

import dagger.internal.Binding;
import dagger.internal.Linker;

/**
 * Dagger injection adapter.
 */
public final class SoloDetailPagerAdapter$$InjectAdapter extends Binding {

    private Binding  mixerViewControllerBinding;

    public SoloDetailPagerAdapter$$InjectAdapter() {
        super(null, "members/com.solrenix.freeplayconnect.ui.SoloDetailPagerAdapter", false, SoloDetailPagerAdapter.class);
    }

    @Override
    public void attach(Linker linker) {
        mixerViewControllerBinding = linker.requestBinding(
            "com.solrenix.freeplayconnect.ui.MixerViewController",
            SoloDetailPagerAdapter.class,
            getClass().getClassLoader());
    }

    public void injectMembers(SoloDetailPagerAdapter adapter) {
        adapter.mixerViewController = (MixerViewController) mixerViewControllerBinding.get();
    }

    @Override
    public void injectMembers(Object object) {
        // Casting the untyped argument means any other object type throws ClassCastException.
        injectMembers((SoloDetailPagerAdapter) object);
    }
}
