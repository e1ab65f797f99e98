/*
 * A single mixer channel strip that looks up its fader, meters, label and buttons after inflation.
 * It reports detail-button clicks to the injected controller, passing itself. It remembers the
 * detail icon so the icon can be swapped out and restored, and keeps a default label to fall back
 * to. It also records the first positive horizontal position it reports.
 */
package com.solrenix.freeplayconnect.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;
import com.solrenix.freeplayconnect.MicrofaderApplication;
import com.solrenix.freeplayconnect.ui.seekbars.VerticalSeekBar;
import com.solrenix.mixerconnect.R;

/**
 * A custom view that contains the level fader, meters and buttons of a single channel strip.
 */
public class ChannelStripView extends RelativeLayout {

	@Inject
	MixerViewController controller;

	private TextView channelLabel;
	private VerticalSeekBar channelFader;
	private View channelMeter;
	private FrameLayout meterSurround;
	private Button muteButton;
	private ImageButton detailButton;
	private Drawable detailDrawable;
	private View compressionMeter;
	private String defaultLabel;
	public boolean highlighted = false;
	private float originalX;

	public ChannelStripView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Injection is skipped in the layout editor preview, so controller stays null there.
		if (!isInEditMode())
		{
			((MicrofaderApplication)context.getApplicationContext()).inject(this);
		}
	}

	public void hideDetailIcon()
	{
		// The original icon, captured at inflation or in setDetailButton, is what
		// restoreDetailIcon puts back.
		detailButton.setImageResource(R.drawable.mixer_button_face);
	}

	public void restoreDetailIcon()
	{
		detailButton.setImageDrawable(detailDrawable);
	}

	public void disableDetail()
	{
		detailButton.setEnabled(false);
	}

	public void enableDetail()
	{
		detailButton.setEnabled(true);
	}

	/**
	 * Sets a click listener on the detail button
	 */
	protected void bindDetailClick()
	{
		this.detailButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				notifyDetailClicked();
			}
		});
	}

	/**
	 * Tells the controller that the detail view button was clicked
	 */
	public void notifyDetailClicked()
	{
		controller.onStripSelected(this);
	}

	/**
	 * Refreshes the label to the default value assigned for this channel
	 */
	public void refreshLabel()
	{
		this.channelLabel.setText(this.defaultLabel);
	}

	public VerticalSeekBar getChannelFader()
	{
		return channelFader;
	}

	public TextView getChannelLabel()
	{
		return channelLabel;
	}

	public View getChannelMeter()
	{
		return channelMeter;
	}

	public View getCompressionMeter()
	{
		return compressionMeter;
	}

	public FrameLayout getMeterSurround()
	{
		return meterSurround;
	}

	public Button getMuteButton()
	{
		return muteButton;
	}

	public float getOriginalX()
	{
		return originalX;
	}

	@Override
	public float getX()
	{
		// The first positive value seen is kept as originalX and never replaced: calls returning
		// 120 then 300 leave originalX at 120. While x stays at 0, originalX stays 0 too.
		float x = super.getX();
		if (x > 0f && originalX == 0f)
		{
			originalX = x;
		}
		return x;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		detailButton = (ImageButton)findViewById(R.id.channelDetail);
		// The layout may omit the detail button; setDetailButton can supply one later and binds
		// the same click listener.
		if (detailButton != null)
		{
			detailDrawable = detailButton.getDrawable();
			bindDetailClick();
		}

		muteButton = (Button)findViewById(R.id.channelMute);
		meterSurround = (FrameLayout)findViewById(R.id.channelMeterSurround);
		compressionMeter = findViewById(R.id.channelCompMeter);
		channelFader = (VerticalSeekBar)findViewById(R.id.channelFader);
		channelLabel = (TextView)findViewById(R.id.channelLabel);
		channelMeter = findViewById(R.id.channelMeter);
	}

	/**
	 * Set the label on the channel
	 * 
	 * @param label
	 *            New channel label
	 */
	public void setChannelLabel(String label)
	{
		// Unlike setDefaultChannelLabel, this assumes inflation has finished; refreshLabel can
		// later restore the default.
		this.channelLabel.setText(label);
	}

	/**
	 * @param label
	 *            Default channel label
	 */
	public void setDefaultChannelLabel(String label)
	{
		// The default is kept even before inflation, while channelLabel is still null, so
		// refreshLabel can apply it afterwards.
		defaultLabel = label;
		if (this.channelLabel != null)
		{
			this.channelLabel.setText(label);
		}
	}

	public void setDetailButton(ImageButton button)
	{
		this.detailButton = button;
		this.detailDrawable = button.getDrawable();
		bindDetailClick();
	}
}
