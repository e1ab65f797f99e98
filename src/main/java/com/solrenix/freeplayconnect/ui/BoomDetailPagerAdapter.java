/*
 * Supplies four fixed pages to a ViewPager: channel 1, channel 2, the BT channel and the FX page.
 * All four views are inflated once in the constructor and reused. instantiateItem attaches the
 * cached view to the container and wires its buttons, faders and labels to the injected
 * MixerViewController; destroyItem only detaches it. Because the same view object is returned as
 * the page key, isViewFromObject is a plain identity check. Navigation and effects buttons call
 * into the controller rather than moving the pager themselves.
 */
package com.solrenix.freeplayconnect.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import javax.inject.Inject;
import com.solrenix.freeplayconnect.MicrofaderApplication;
import com.solrenix.freeplayconnect.ui.seekbars.HorizontalSeekBar;
import com.solrenix.freeplayconnect.ui.seekbars.MidpointSeekBar;
import com.solrenix.mixerconnect.R;

/**
 * Adapter used for the {@link android.support.v4.view.ViewPager} on the more-detailed layout of an
 * individual channel.
 */
public class BoomDetailPagerAdapter extends PagerAdapter {

	/**
	 * Set by the injection in the constructor. Every page setup and click listener calls through
	 * it, so it must be filled before the pager asks for any page.
	 */
	@Inject
	MixerViewController controller;

	/**
	 * Indexed by page position; its length must stay equal to getCount.
	 */
	private View[] channelViews = new View[4];

	public BoomDetailPagerAdapter(Context context)
	{
		((MicrofaderApplication)context.getApplicationContext()).inject(this);

		// Inflated with no parent because the container is only known in instantiateItem. The
		// injection just above runs first, so controller is set before any page is built.
		channelViews[0] = LayoutInflater.from(context).inflate(R.layout.detail_channel, null);
		channelViews[1] = LayoutInflater.from(context).inflate(R.layout.detail_channel, null);
		channelViews[2] = LayoutInflater.from(context).inflate(R.layout.detail_channel_bt, null);
		channelViews[3] = LayoutInflater.from(context).inflate(R.layout.detail_channel_fx, null);
	}

	/**
	 * Looks up a midpoint EQ fader on the page and lets the controller bind it to the given band
	 * of the named channel.
	 */
	private void setupEqBand(View parent, int viewId, String channelTag, int band)
	{
		MidpointSeekBar fader = (MidpointSeekBar)parent.findViewById(viewId);
		controller.bindMidpointEqBar(fader, channelTag, band);
	}

	/**
	 * Sets up a channel detail page. Binds {@link SeekBar}s.
	 * 
	 * @param container
	 * @param channelPage
	 * @param channelName
	 */
	private void setupChannelPage(ViewGroup container, View channelPage, String channelName,
			String channelTag)
	{
		// Runs every time the pager instantiates the page, so listeners and bindings are set again
		// on the same reused view.
		container.addView(channelPage);
		channelPage.findViewById(R.id.detailChanPrev).setOnClickListener(createPrevListener());
		channelPage.findViewById(R.id.detailChanNext).setOnClickListener(createNextListener());
		channelPage.findViewById(R.id.detailChanEffects)
				.setOnClickListener(createEffectsListener());

		((TextView)channelPage.findViewById(R.id.detailTitle)).setText(channelName);

		HorizontalSeekBar fxSend = (HorizontalSeekBar)channelPage
				.findViewById(R.id.channelFXSendFader);
		controller.bindFxSendBar(fxSend, channelTag);
		TextView fxSendLabel = (TextView)channelPage.findViewById(R.id.channelDetailFXSend);
		controller.addSendLabel(fxSendLabel);

		// The on-screen fader order is the reverse of the band numbers: the first fader drives
		// band 3 and the third drives band 1.
		setupEqBand(channelPage, R.id.channelEQFaderBand1, channelTag, 3);
		setupEqBand(channelPage, R.id.channelEQFaderBand2, channelTag, 2);
		setupEqBand(channelPage, R.id.channelEQFaderBand3, channelTag, 1);
	}

	/**
	 * @return {@link android.view.View.OnClickListener} for the "Effects" {@link Button} on the
	 *         detail channel pages
	 */
	private View.OnClickListener createEffectsListener()
	{
		return new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				controller.showFxSendPage();
			}
		};
	}

	/**
	 * Sets up the toggle buttons on the detail FX channel
	 * 
	 * @param fxView
	 */
	private void setupFxToggles(View fxView)
	{
		// The toggle numbers 1 to 16 passed to the controller match the numeric suffix of each
		// button id.
		controller.addChannelButton(1, (Button)fxView.findViewById(R.id.fxToggle01));
		controller.addChannelButton(2, (Button)fxView.findViewById(R.id.fxToggle02));
		controller.addChannelButton(3, (Button)fxView.findViewById(R.id.fxToggle03));
		controller.addChannelButton(4, (Button)fxView.findViewById(R.id.fxToggle04));
		controller.addChannelButton(5, (Button)fxView.findViewById(R.id.fxToggle05));
		controller.addChannelButton(6, (Button)fxView.findViewById(R.id.fxToggle06));
		controller.addChannelButton(7, (Button)fxView.findViewById(R.id.fxToggle07));
		controller.addChannelButton(8, (Button)fxView.findViewById(R.id.fxToggle08));
		controller.addChannelButton(9, (Button)fxView.findViewById(R.id.fxToggle09));
		controller.addChannelButton(10, (Button)fxView.findViewById(R.id.fxToggle10));
		controller.addChannelButton(11, (Button)fxView.findViewById(R.id.fxToggle11));
		controller.addChannelButton(12, (Button)fxView.findViewById(R.id.fxToggle12));
		controller.addChannelButton(13, (Button)fxView.findViewById(R.id.fxToggle13));
		controller.addChannelButton(14, (Button)fxView.findViewById(R.id.fxToggle14));
		controller.addChannelButton(15, (Button)fxView.findViewById(R.id.fxToggle15));
		controller.addChannelButton(16, (Button)fxView.findViewById(R.id.fxToggle16));
	}

	private View.OnClickListener createNextListener()
	{
		return new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				controller.nextPage();
			}
		};
	}

	private View.OnClickListener createPrevListener()
	{
		return new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				controller.previousPage();
			}
		};
	}

	@Override
	public int getCount()
	{
		return 4;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// Any position outside 0 to 3 fails at this array lookup before the switch is reached.
		final View channelView = channelViews[position];
		switch (position) {
			case 0:
				setupChannelPage(container, channelView, "Ch 1", "channel1");
				break;

			case 1:
				setupChannelPage(container, channelView, "Ch 2", "channel2");
				break;

			// The BT page repeats the steps of setupChannelPage, using the BT layout's own
			// navigation ids and no title update.
			case 2: {
				container.addView(channelView);
				channelView.findViewById(R.id.detailChanBTPrev).setOnClickListener(
						createPrevListener());
				channelView.findViewById(R.id.detailChanBTNext).setOnClickListener(
						createNextListener());
				channelView.findViewById(R.id.detailChanBTEffects).setOnClickListener(
						createEffectsListener());

				HorizontalSeekBar fxSend = (HorizontalSeekBar)channelView
						.findViewById(R.id.channelFXSendFader);
				controller.bindFxSendBar(fxSend, "channelBT");

				TextView fxSendLabel = (TextView)channelView.findViewById(R.id.channelDetailFXSend);
				controller.addSendLabel(fxSendLabel);

				setupEqBand(channelView, R.id.channelEQFaderBand1, "channelBT", 3);
				setupEqBand(channelView, R.id.channelEQFaderBand2, "channelBT", 2);
				setupEqBand(channelView, R.id.channelEQFaderBand3, "channelBT", 1);
				break;
			}

			case 3: {
				container.addView(channelView);
				// Labels are updated before the toggles are registered, and updateChannelButtons
				// runs only once all sixteen buttons have been added.
				controller.setFxSendLabelSecondary((TextView)channelView
						.findViewById(R.id.channelFXTitle));
				channelView.findViewById(R.id.detailChanFXPrev).setOnClickListener(
						createPrevListener());
				channelView.findViewById(R.id.detailChanFXNext).setOnClickListener(
						createNextListener());
				controller.updateEffectLabels();
				setupFxToggles(channelView);
				controller.updateChannelButtons();
				break;
			}

			default:
				break;
		}
		return channelView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Only detaches the view; it stays in channelViews for the next instantiateItem.
		container.removeView((View)object);
	}

	@Override
	public boolean isViewFromObject(View v, Object o)
	{
		// Matches because instantiateItem returns the page view itself as its key.
		return v == o;
	}
}
