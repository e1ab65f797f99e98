/*
 * Supplies four fixed detail pages to a ViewPager: two channel pages, a Bluetooth channel page and
 * an effects page. Each page is inflated once in the constructor and reused. Instantiating a page
 * adds its view to the pager's container and binds its faders, buttons and labels to the injected
 * MixerViewController, which then handles their values. Every page's previous and next buttons
 * call back into the controller to move between pages. The controller is injected at the start of
 * the constructor, so later methods can rely on it.
 */
package com.solrenix.freeplayconnect.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solrenix.freeplayconnect.MicrofaderApplication;
import com.solrenix.freeplayconnect.ui.seekbars.HorizontalSeekBar;
import com.solrenix.freeplayconnect.ui.seekbars.MidpointSeekBar;
import com.solrenix.mixerconnect.R;

import javax.inject.Inject;

public class Ruthless4DetailPagerAdapter extends PagerAdapter
{

	/**
	 * Filled by the application's injector inside the constructor, before any page is inflated or
	 * bound.
	 */
	@Inject
	MixerViewController controller;
	/**
	 * The array length fixes the page count at 4, and the views are kept here after removal so
	 * they can be added again.
	 */
	private View[] pages = new View[4];

	public Ruthless4DetailPagerAdapter(Context c)
	{
		((MicrofaderApplication) (c.getApplicationContext())).inject(this);

		// The views are inflated without a parent, so they can later be added to whatever
		// container the pager passes in; pages 0 and 1 share one layout.
		pages[0] = LayoutInflater.from(c).inflate(R.layout.detail_channel_ruthless4, null);
		pages[1] = LayoutInflater.from(c).inflate(R.layout.detail_channel_ruthless4, null);
		pages[2] = LayoutInflater.from(c).inflate(R.layout.detail_channel_bt_ruthless4, null);
		pages[3] = LayoutInflater.from(c).inflate(R.layout.detail_channel_fx, null);
	}

	@Override
	public int getCount()
	{
		return pages.length;
	}

	/**
	 * Looks up a fader by resource id and binds it to the given channel key and EQ band; the view
	 * must be a MidpointSeekBar or the cast fails.
	 */
	private void bindSeekBar(View theView, int resourceId, String channel, int band)
	{
		MidpointSeekBar seekBar = (MidpointSeekBar) theView.findViewById(resourceId);
		controller.bindMidpointEqBar(seekBar, channel, band);
	}

	/**
	 * Same binding as bindSeekBar, but the fader comes from the detail view by band number instead
	 * of by resource id.
	 */
	private void bindChannelSeekBar(ChannelDetailView theView, String channel, int band)
	{
		MidpointSeekBar seekBar = (MidpointSeekBar) theView.getBandFader(band);
		controller.bindMidpointEqBar(seekBar, channel, band);
	}

	/**
	 * Adds a channel page to the container and wires it to the controller: detail view, navigation
	 * and effect buttons, title, effect send, compression meter and fader, link button and five EQ
	 * bands, all keyed by the channel name.
	 */
	private void addChannelPage(ViewGroup parent, View pageView, String label, String channel, int page)
	{
		parent.addView(pageView);
		// The page counted from 1, so initialPosition - 1 is used as the channel index, in
		// whatever order the pager makes its pages.
		int initialPosition = page + 1;

		// The cast requires the channel layout's root view to be a ChannelDetailView.
		ChannelDetailView channelView = (ChannelDetailView) pageView;
		controller.addChannelDetail(initialPosition - 1, channelView);

		channelView.getPreviousButton().setOnClickListener(createPreviousListener());
		channelView.getNextButton().setOnClickListener(createNextListener());
		channelView.getFXSelectButton().setOnClickListener(createFxSelectListener());

		channelView.getChannelTitle().setText(label);

		controller.bindFxSendBar(channelView.getFXSendFader(), channel);

		controller.addFxSendButton(channelView.getFXSelectButton());

		// The meter is registered by zero-based channel index, so page 0 feeds channel 0's
		// compression readings.
		controller.bindCompressionMeterSecondary(initialPosition - 1,
				channelView.getCompressionMeter());
		controller.bindCompressorBar(channelView.getCompressionFader(), channel);
		
		// The link button names the partner channel: page 0 gives initialPosition 1, which is odd,
		// so "Link 2"; page 1 gives 2, which is even, so "Link 1".
		if ((initialPosition % 2) == 0)
		{
			channelView.getLinkButton().setText("Link " + (initialPosition - 1));
		}
		else
		{
			channelView.getLinkButton().setText("Link " + (initialPosition + 1));
		}
		
		int index = initialPosition - 1;
		controller.addLinkButton( index, channelView.getLinkButton(), channel);

		// Band 0 uses a plain horizontal bar, while bands 1 to 4 use midpoint bars; getBandFader
		// is asked for the same band number it is bound to.
		controller.bindEqBar((HorizontalSeekBar) channelView.getBandFader(0), channel, 0);
		bindChannelSeekBar(channelView, channel, 3);
		bindChannelSeekBar(channelView, channel, 2);
		bindChannelSeekBar(channelView, channel, 1);
		bindChannelSeekBar(channelView, channel, 4);
	}

	/**
	 * Builds a new listener on each call that opens the controller's effect send page.
	 */
	private View.OnClickListener createFxSelectListener()
	{
		return new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				controller.showFxSendPage();
			}
		};
	}

	/**
	 * Registers sixteen effect toggle buttons with the controller under channel numbers 1 to 16,
	 * each found by its own resource id.
	 */
	private void bindFxToggles(View pageView)
	{
		controller.addChannelButton(1, (Button) pageView.findViewById(R.id.fxToggle01));
		controller.addChannelButton(2, (Button) pageView.findViewById(R.id.fxToggle02));
		controller.addChannelButton(3, (Button) pageView.findViewById(R.id.fxToggle03));
		controller.addChannelButton(4, (Button) pageView.findViewById(R.id.fxToggle04));
		controller.addChannelButton(5, (Button) pageView.findViewById(R.id.fxToggle05));
		controller.addChannelButton(6, (Button) pageView.findViewById(R.id.fxToggle06));
		controller.addChannelButton(7, (Button) pageView.findViewById(R.id.fxToggle07));
		controller.addChannelButton(8, (Button) pageView.findViewById(R.id.fxToggle08));
		controller.addChannelButton(9, (Button) pageView.findViewById(R.id.fxToggle09));
		controller.addChannelButton(10, (Button) pageView.findViewById(R.id.fxToggle10));
		controller.addChannelButton(11, (Button) pageView.findViewById(R.id.fxToggle11));
		controller.addChannelButton(12, (Button) pageView.findViewById(R.id.fxToggle12));
		controller.addChannelButton(13, (Button) pageView.findViewById(R.id.fxToggle13));
		controller.addChannelButton(14, (Button) pageView.findViewById(R.id.fxToggle14));
		controller.addChannelButton(15, (Button) pageView.findViewById(R.id.fxToggle15));
		controller.addChannelButton(16, (Button) pageView.findViewById(R.id.fxToggle16));
	}

	@Override
	public Object instantiateItem(ViewGroup position, int page)
	{
		View pageView = pages[page];
		TextView fxPageTitle = null;
		switch (page)
		{
			case 0:
				addChannelPage(position, pageView, "Ch 1", "channel1", page);
				break;
			case 1:
				addChannelPage(position, pageView, "Ch 2", "channel2", page);
				break;

			// The Bluetooth page is bound to the channelBT key, and no link button or compression
			// meter is registered for it.
			case 2:
				position.addView(pageView);
				pageView.findViewById(R.id.detailChanBTPrev).setOnClickListener(createPreviousListener());
				pageView.findViewById(R.id.detailChanBTNext).setOnClickListener(createNextListener());
				pageView.findViewById(R.id.detailChanBTEffects).setOnClickListener(createFxSelectListener());

				HorizontalSeekBar bluetoothBarToEffect = (HorizontalSeekBar) pageView.findViewById(R.id.channelFXSendFader);
				controller.bindFxSendBar(bluetoothBarToEffect, "channelBT");

				Button effectsButton = (Button) pageView.findViewById(R.id.detailChanBTEffects);
				controller.addFxSendButton(effectsButton);

				HorizontalSeekBar btEqFader0 = (HorizontalSeekBar) pageView.findViewById(R.id.channelEQFaderBand0);
				controller.bindEqBar(btEqFader0, "channelBT", 0);
				// Fader positions map to bands out of order: Band1 binds band 3, Band2 binds band
				// 2, Band3 binds band 1 and Band4 binds band 4.
				bindSeekBar(pageView, R.id.channelEQFaderBand1, "channelBT", 3);
				bindSeekBar(pageView, R.id.channelEQFaderBand2, "channelBT", 2);
				bindSeekBar(pageView, R.id.channelEQFaderBand3, "channelBT", 1);
				bindSeekBar(pageView, R.id.channelEQFaderBand4, "channelBT", 4);
				
				((ChannelDetailView) pageView).hideCompression();

				// Band 0 is bound but hidden along with its label; INVISIBLE keeps its space in
				// the layout.
				pageView.findViewById(R.id.channelEQFaderBand0).setVisibility(View.INVISIBLE);
				pageView.findViewById(R.id.channelEQLabelBand0).setVisibility(View.INVISIBLE);
				break;

			case 3:
				position.addView(pageView);
				pageView.findViewById(R.id.detailChanFXPrev).setOnClickListener(createPreviousListener());
				pageView.findViewById(R.id.detailChanFXNext).setOnClickListener(createNextListener());

				fxPageTitle = (TextView) pageView.findViewById(R.id.channelFXTitle);

				// The title is registered before updateEffectLabels, and the toggles before
				// updateChannelButtons, so each refresh reaches the views just added.
				controller.setFxSendLabelSecondary(fxPageTitle);
				controller.updateEffectLabels();
				bindFxToggles(pageView);
				controller.updateChannelButtons();
				break;

				
		}
		// The view itself serves as the page key, which is what isViewFromObject compares against.
		return pageView;
	}

	/**
	 * Builds a new listener on each call that asks the controller to show the previous page.
	 */
	private View.OnClickListener createPreviousListener()
	{
		return new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				controller.previousPage();

			}
		};
	}

	/**
	 * Builds a new listener on each call that asks the controller to show the next page.
	 */
	private View.OnClickListener createNextListener()
	{
		return new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				controller.nextPage();

			}
		};
	}

	@Override
	public void destroyItem(ViewGroup position, int indx, Object theObject)
	{
		// Only detaches the view from the container; the pages array still holds it for the next
		// instantiateItem.
		position.removeView((View) theObject);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

}
