package com.solrenix.freeplayconnect.ui;

import android.support.v4.view.ck;

/**
 * Page listener: the single-int a(...) calls switchStrip for the selected page; the other two
 * callbacks do nothing.
 */
class MixerViewController$31 implements ck {
    final MixerViewController controller;

    MixerViewController$31(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public void a(int position) {
        this.controller.switchStrip(position);
    }

    @Override
    public void b(int state) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }
}
