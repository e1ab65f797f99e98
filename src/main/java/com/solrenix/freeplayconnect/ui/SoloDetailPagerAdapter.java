/*
 * Supplies six detail pages to a pager: four channel pages, a Bluetooth page at position 4 and an
 * FX page at position 5. The views are inflated once in the constructor and reused.
 * instantiateItem adds the cached view to the container and registers its buttons, faders and
 * labels with the injected MixerViewController by looking each widget up by id. destroyItem only
 * detaches the view, so instantiating a page again repeats all of its registrations. The page view
 * itself serves as the key object, which isViewFromObject compares by identity.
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
 * Holds the cached detail views for every page; MixerViewController handles updating them.
 */
public class SoloDetailPagerAdapter extends PagerAdapter {
    /**
     * The length must match getCount's 6; positions index straight into this array.
     */
    private View[] detailViews = new View[6];

    /**
     * Package-private so that the inject adapter in the same package can assign it.
     */
    @Inject
    MixerViewController mixerViewController;

    /**
     * The controller is injected before inflation. A null parent leaves each view detached until
     * instantiateItem adds it to the container.
     */
    public SoloDetailPagerAdapter(Context context) {
        ((MicrofaderApplication)context.getApplicationContext()).inject(this);

        // Positions 0 to 3 share the channel layout, with a separate view tree for each page.
        detailViews[0] = LayoutInflater.from(context).inflate(R.layout.detail_channel, null);
        detailViews[1] = LayoutInflater.from(context).inflate(R.layout.detail_channel, null);
        detailViews[2] = LayoutInflater.from(context).inflate(R.layout.detail_channel, null);
        detailViews[3] = LayoutInflater.from(context).inflate(R.layout.detail_channel, null);
        // Position 4 takes the Bluetooth layout and position 5 the FX layout, matching
        // instantiateItem's cases.
        detailViews[4] = LayoutInflater.from(context).inflate(R.layout.detail_channel_bt, null);
        detailViews[5] = LayoutInflater.from(context).inflate(R.layout.detail_channel_fx, null);
    }

    /**
     * A missing id gives a null fader to the controller. A view of another type throws
     * ClassCastException.
     */
    private void bindEqBand(View detailView, int faderId, String channelName, int band) {
        MidpointSeekBar eqFader = (MidpointSeekBar)detailView.findViewById(faderId);
        mixerViewController.bindMidpointEqBar(eqFader, channelName, band);
    }

    /**
     * channelName is the title shown and channelNumber the identifier given to the controller, for
     * example "Ch 2" and "channel2" for position 1. Unlike the Ruthless pages, these are looked up
     * by view id, with no link button, compression or band 0.
     */
    private void setupChannelPage(ViewGroup container, View detailView, String channelName,
                                  String channelNumber) {


        container.addView(detailView);

        //set up the events for the buttons
        detailView.findViewById(R.id.detailChanPrev).setOnClickListener(createPrevListener());
        detailView.findViewById(R.id.detailChanNext).setOnClickListener(createNextListener());
        detailView.findViewById(R.id.detailChanEffects).setOnClickListener(createFxListener());

        //set the title
        ((TextView)detailView.findViewById(R.id.detailTitle)).setText(channelName);

        //get the FXSend fader for that channel
        HorizontalSeekBar fxSendBar = (HorizontalSeekBar)detailView.findViewById(R.id.channelFXSendFader);
        // The fader and the label below are registered separately, each with its own controller
        // call.
        mixerViewController.bindFxSendBar(fxSendBar,channelNumber);

        //bind the FX Send label to the bar
        TextView fxSendLabel = (TextView)detailView.findViewById(R.id.channelDetailFXSend);
        mixerViewController.addSendLabel(fxSendLabel);

        //get the eq bar for the channel
        bindEqBand(detailView,R.id.channelEQFaderBand1,channelNumber,3);
        bindEqBand(detailView,R.id.channelEQFaderBand2,channelNumber,2);
        bindEqBand(detailView,R.id.channelEQFaderBand3,channelNumber,1);
    }

    /**
     * Each call makes a new listener that only forwards to the controller.
     */
    private View.OnClickListener createFxListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mixerViewController.showFxSendPage();
            }
        };
    }

    /**
     * Registers the FX page's 16 toggles under numbers 1 to 16, starting at 1 rather than 0.
     */
    private void bindFxToggles(View detailView) {
        mixerViewController.addChannelButton(1,(Button)detailView.findViewById(R.id.fxToggle01));
        mixerViewController.addChannelButton(2,(Button)detailView.findViewById(R.id.fxToggle02));
        mixerViewController.addChannelButton(3,(Button)detailView.findViewById(R.id.fxToggle03));
        mixerViewController.addChannelButton(4,(Button)detailView.findViewById(R.id.fxToggle04));
        mixerViewController.addChannelButton(5, (Button) detailView.findViewById(R.id.fxToggle05));
        mixerViewController.addChannelButton(6, (Button) detailView.findViewById(R.id.fxToggle06));
        mixerViewController.addChannelButton(7, (Button) detailView.findViewById(R.id.fxToggle07));
        mixerViewController.addChannelButton(8, (Button) detailView.findViewById(R.id.fxToggle08));
        mixerViewController.addChannelButton(9, (Button) detailView.findViewById(R.id.fxToggle09));
        mixerViewController.addChannelButton(10,(Button)detailView.findViewById(R.id.fxToggle10));
        mixerViewController.addChannelButton(11,(Button)detailView.findViewById(R.id.fxToggle11));
        mixerViewController.addChannelButton(12,(Button)detailView.findViewById(R.id.fxToggle12));
        mixerViewController.addChannelButton(13,(Button)detailView.findViewById(R.id.fxToggle13));
        mixerViewController.addChannelButton(14,(Button)detailView.findViewById(R.id.fxToggle14));
        mixerViewController.addChannelButton(15,(Button)detailView.findViewById(R.id.fxToggle15));
        mixerViewController.addChannelButton(16,(Button)detailView.findViewById(R.id.fxToggle16));

    }

    /**
     * Delegates to the controller's nextPage.
     */
    private View.OnClickListener createNextListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mixerViewController.nextPage();
            }
        };
    }

    /**
     * Delegates to the controller's previousPage.
     */
    private View.OnClickListener createPrevListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mixerViewController.previousPage();
            }
        };
    }

    /**
     * Fixed at 6 to match detailViews and the cases 0 to 5 in instantiateItem.
     */
    @Override
    public int getCount() {
        return 6;
    }

    /**
     * A position outside 0 to 5 throws ArrayIndexOutOfBoundsException at the array lookup. Every
     * call adds the view and repeats its controller registrations.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View detailView = detailViews[position];

        switch(position) {
            case 0:
                setupChannelPage(container,detailView,"Ch 1","channel1");
                break;
            case 1:
                setupChannelPage(container,detailView, "Ch 2", "channel2");
                break;
            case 2:
                setupChannelPage(container,detailView,"Ch 3","channel3");
                break;
            case 3:
                setupChannelPage(container,detailView,"Ch 4","channel4");
                break;
            // The Bluetooth page uses its own button ids and the identifier "channelBT", otherwise
            // mirroring a channel page.
            case 4:
                //bluetooth

                container.addView(detailView);
                //set up the events for the buttons
                detailView.findViewById(R.id.detailChanBTPrev).setOnClickListener(createPrevListener());
                detailView.findViewById(R.id.detailChanBTNext).setOnClickListener(createNextListener());
                detailView.findViewById(R.id.detailChanBTEffects).setOnClickListener(createFxListener());

                // Assumes channelFXSendFader in the Bluetooth layout is a HorizontalSeekBar.
                HorizontalSeekBar fxSendBar = (HorizontalSeekBar)detailView.findViewById(R.id.channelFXSendFader);
                mixerViewController.bindFxSendBar(fxSendBar, "channelBT");

                //bind the FX Send label to the bar
                TextView fxSendLabel = (TextView)detailView.findViewById(R.id.channelDetailFXSend);
                mixerViewController.addSendLabel(fxSendLabel);

                //get the eq bar for the channel
                bindEqBand(detailView,R.id.channelEQFaderBand1,"channelBT",3);
                bindEqBand(detailView,R.id.channelEQFaderBand2,"channelBT",2);
                bindEqBand(detailView,R.id.channelEQFaderBand3,"channelBT",1);
                break;
            // The FX page hands over its title label and 16 toggles, then asks the controller to
            // refresh them.
            case 5:
                //FX
                container.addView(detailView);

                //set up the events for the buttons
                detailView.findViewById(R.id.detailChanFXPrev).setOnClickListener(createPrevListener());
                detailView.findViewById(R.id.detailChanFXNext).setOnClickListener(createNextListener());

                //save off the fx type label so that it can be set later
                TextView fxDetailLabel = (TextView)detailView.findViewById(R.id.channelFXTitle);
                mixerViewController.setFxSendLabelSecondary(fxDetailLabel);
                // Comes after setFxSendLabelSecondary, so the controller already holds the label
                // being refreshed.
                mixerViewController.updateEffectLabels();

                //add the buttons to the main view controller so they can be updated
                bindFxToggles(detailView);
                // Comes after bindFxToggles, so the newly registered buttons are among those
                // updated.
                mixerViewController.updateChannelButtons();
                break;
        }
        return detailView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the cached view and its registrations remain for reuse.
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself.
        return view == object;
    }
}
