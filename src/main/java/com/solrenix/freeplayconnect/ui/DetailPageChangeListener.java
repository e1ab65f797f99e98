package com.solrenix.freeplayconnect.ui;

import android.support.v4.view.ViewPager;

/**
 * Page listener: the onPageSelected calls switchStrip for the selected page; the other two
 * callbacks do nothing.
 */
class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final MixerViewController controller;

    DetailPageChangeListener(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onPageSelected(int position) {
        // The position goes through unchanged as the strip index, so page order must match strip
        // order.
        this.controller.switchStrip(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
