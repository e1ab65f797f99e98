/*
 * Consumes every touch on the view it is attached to by returning true, so that view's own touch
 * handling never receives the events.
 */
package com.solrenix.freeplayconnect.ui;

import android.view.MotionEvent;
import android.view.View;

class TouchBlockingListener implements View.OnTouchListener {
    final MixerViewController controller;

    TouchBlockingListener(MixerViewController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
