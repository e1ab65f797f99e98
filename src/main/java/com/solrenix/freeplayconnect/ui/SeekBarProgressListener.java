/*
 * Connects a seek bar to a ViewCallback. Each position change made by the user goes to
 * setSlideDistance, and lifting the finger calls clearViews.
 */
package com.solrenix.freeplayconnect.ui;

import android.widget.SeekBar;

/**
 * Forwards user-initiated seek bar changes to a {@link ViewCallback}.
 */
final class SeekBarProgressListener implements
		SeekBar.OnSeekBarChangeListener {
	final ViewCallback listener;
	
	SeekBarProgressListener(final ViewCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress,
			final boolean fromUser) {
		// Changes made in code, such as mirroring a linked fader with setProgress, arrive with
		// fromUser false and are not forwarded, so they do not send values again.
		if (listener != null && fromUser) {
			listener.setSlideDistance(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
		// Do nothing
	}
	
	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
		listener.clearViews();
	}
}
