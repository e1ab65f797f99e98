package com.solrenix.freeplayconnect.ui;

import android.widget.SeekBar;

/**
 * Receives a slider's touch and value events. As the seek bars' ViewCallback it also takes a
 * double-tap reset, which arrives as setSlideDistance(value) and is applied as a user change.
 */
public abstract class FaderListener implements ViewCallback {

    public abstract void onSliderStop(SeekBar source);

    public abstract void onSliderStart(SeekBar source);

    public abstract void onSliderChanged(SeekBar source, int progress, boolean fromUser);

    @Override
    public void clearViews() {
    }

    @Override
    public void setSlideDistance(int progress) {
        // A double-tap reset has no SeekBar, so source is null here, and onSliderChanged must
        // accept a null source.
        onSliderChanged(null, progress, true);
    }
}
