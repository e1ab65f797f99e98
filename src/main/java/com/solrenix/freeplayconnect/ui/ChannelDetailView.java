/*
 * Holds the controls of a channel detail page, looked up once in onFinishInflate and then exposed
 * through getters and a few setters. Until inflation finishes every field is null, so callers must
 * wait for it. The five EQ faders are kept in an array indexed by band number rather than by
 * on-screen position.
 */
package com.solrenix.freeplayconnect.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import javax.inject.Inject;
import com.solrenix.freeplayconnect.ui.seekbars.HorizontalSeekBar;
import com.solrenix.freeplayconnect.ui.seekbars.MidpointSeekBar;
import com.solrenix.mixerconnect.R;

public class ChannelDetailView extends RelativeLayout {

	@Inject
	MixerViewController controller;

	private TextView channelTitle;
	private Button fxSelectButton;
	private Button linkButton;
	private HorizontalSeekBar fxSendFader;
	private ImageButton nextButton;
	private ImageButton previousButton;
	private HorizontalSeekBar compressionFader;
	private View compressionMeter;
	/**
	 * Index equals the band: 0 is the horizontal fader, 1 to 3 run in reverse of the layout's
	 * Band3 to Band1 ids, and 4 is Band4.
	 */
	private SeekBar[] bandFaders = new SeekBar[5];
	private TextView compressionLabel;

	public ChannelDetailView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

	}

	/**
	 * Stores the fader found by id at the slot for its band; the cast requires that view to be a
	 * MidpointSeekBar.
	 */
	private void setBandFader(int id, int band)
	{
		MidpointSeekBar bandFader = (MidpointSeekBar)findViewById(id);
		bandFaders[band] = bandFader;

	}

	public SeekBar getBandFader(int band)
	{
		return bandFaders[band];
	}

	public void hideCompression()
	{
		// INVISIBLE keeps the space of all three views, so the rest of the layout does not shift.
		compressionFader.setVisibility(View.INVISIBLE);
		compressionMeter.setVisibility(View.INVISIBLE);
		compressionLabel.setVisibility(View.INVISIBLE);
	}

	public void setBandProgress(int band, int progress)
	{
		// The band must be 0 to 4, or the array access throws.
		bandFaders[band].setProgress(progress);
	}

	public TextView getChannelTitle()
	{
		return channelTitle;
	}

	public HorizontalSeekBar getCompressionFader()
	{
		return compressionFader;
	}

	public View getCompressionMeter()
	{
		return compressionMeter;
	}

	public Button getFXSelectButton()
	{
		return fxSelectButton;
	}

	public HorizontalSeekBar getFXSendFader()
	{
		return fxSendFader;
	}

	public Button getLinkButton()
	{
		return linkButton;
	}

	public ImageButton getNextButton()
	{
		return nextButton;
	}

	public ImageButton getPreviousButton()
	{
		return previousButton;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		previousButton = (ImageButton)findViewById(R.id.detailChanPrev);
		nextButton = (ImageButton)findViewById(R.id.detailChanNext);
		linkButton = (Button)findViewById(R.id.detailChanLink);
		fxSelectButton = (Button)findViewById(R.id.detailChanEffects);

		channelTitle = (TextView)findViewById(R.id.detailTitle);

		fxSendFader = (HorizontalSeekBar)findViewById(R.id.channelFXSendFader);
		compressionFader = (HorizontalSeekBar)findViewById(R.id.channelCompressorFader);
		compressionMeter = findViewById(R.id.channelDetailCompMeter);
		compressionLabel = (TextView)findViewById(R.id.channelDetailCompLabel);
		// For example, the first EQ fader in the layout lands at bandFaders[3] and the third at
		// bandFaders[1], matching the band mapping the pager adapter uses.
		setBandFader(R.id.channelEQFaderBand1, 3);
		setBandFader(R.id.channelEQFaderBand2, 2);
		setBandFader(R.id.channelEQFaderBand3, 1);
		setBandFader(R.id.channelEQFaderBand4, 4);
		bandFaders[0] = (HorizontalSeekBar)findViewById(R.id.channelEQFaderBand0);
	}

	public void setCompressorFaderProgress(int progress)
	{
		compressionFader.setProgress(progress);
	}

	public void setFXSendProgress(int progress)
	{
		fxSendFader.setProgress(progress);
	}
}
