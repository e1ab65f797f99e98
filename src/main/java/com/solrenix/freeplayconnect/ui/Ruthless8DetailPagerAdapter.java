/*
 * Supplies eight detail pages to a pager: six channel pages, a Bluetooth page at position 6 and an
 * FX page at position 7. All eight views are inflated once in the constructor and kept.
 * instantiateItem adds the cached view for a position to the container and registers its buttons,
 * faders, meters and labels with the injected MixerViewController, which holds and updates them.
 * destroyItem only removes the view, so a page that is instantiated again is wired and registered
 * again. The page view itself is the key object, and isViewFromObject compares it by identity.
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
public class Ruthless8DetailPagerAdapter extends PagerAdapter {
    /**
     * Indexed by pager position. Its length must match getCount's 8, or instantiateItem would
     * index past the end.
     */
    private View[] detailViews = new View[8];

    /**
     * Package-private so that the inject adapter in the same package can write it directly.
     */
    @Inject
    MixerViewController mixerViewController;

    /**
     * Injection comes first. Inflating with a null parent leaves each view unattached, so
     * instantiateItem can add it to the pager's container later.
     */
    public Ruthless8DetailPagerAdapter(Context context) {
        ((MicrofaderApplication)context.getApplicationContext()).inject(this);

        // Positions 0 to 5 share the channel layout, but each inflate call builds its own view
        // tree, so no two pages share widgets.
        detailViews[0] = LayoutInflater.from(context).inflate(R.layout.detail_channel_ruthless, null);
        detailViews[1] = LayoutInflater.from(context).inflate(R.layout.detail_channel_ruthless, null);
        detailViews[2] = LayoutInflater.from(context).inflate(R.layout.detail_channel_ruthless, null);
        detailViews[3] = LayoutInflater.from(context).inflate(R.layout.detail_channel_ruthless, null);
        detailViews[4] = LayoutInflater.from(context).inflate(R.layout.detail_channel_ruthless, null);
        detailViews[5] = LayoutInflater.from(context).inflate(R.layout.detail_channel_ruthless, null);
        // Position 6 takes the Bluetooth layout and position 7 the FX layout, matching the cases
        // in instantiateItem.
        detailViews[6] = LayoutInflater.from(context).inflate(R.layout.detail_channel_bt_ruthless, null);
        detailViews[7] = LayoutInflater.from(context).inflate(R.layout.detail_channel_fx, null);
    }

    /**
     * A missing id makes findViewById return null, which is then passed on. A view of another type
     * throws ClassCastException at the cast.
     */
    private void bindEqBand(View detailView, int faderId, String channelName, int band) {
        MidpointSeekBar eqFader = (MidpointSeekBar)detailView.findViewById(faderId);
        mixerViewController.bindMidpointEqBar(eqFader, channelName, band);
    }

    /**
     * channelName is the title shown on the page. channelNumber is the identifier passed to the
     * controller's bind calls: for example, position 2 gets "Ch 3" and "channel3".
     */
    private void setupChannelPage(ViewGroup container, View detailView, String channelName,
                                  String channelNumber, int position) {


        container.addView(detailView);
        // The channel number comes from the page position, in whatever order the pager makes its
        // pages. For example, the third page gives channel 3 and index 2.
        int channel = position + 1;

        // The cast holds only if the channel layout's root view is a ChannelDetailView.
        ChannelDetailView channelDetail = (ChannelDetailView)detailView;
        // channel - 1 equals position, so the controller stores this page under indexes 0 to 5.
        mixerViewController.addChannelDetail(channel-1,channelDetail);
        //set up the events for the buttons
        channelDetail.getPreviousButton().setOnClickListener(createPrevListener());
        channelDetail.getNextButton().setOnClickListener(createNextListener());
        channelDetail.getFXSelectButton().setOnClickListener(createFxListener());

        //set the title
        channelDetail.getChannelTitle().setText(channelName);

        //get the FXSend fader for that channel
        mixerViewController.bindFxSendBar(channelDetail.getFXSendFader(), channelNumber);

        //register the FX select button
        mixerViewController.addFxSendButton(channelDetail.getFXSelectButton());

        mixerViewController.bindCompressionMeterSecondary(channel - 1, channelDetail.getCompressionMeter());
        mixerViewController.bindCompressorBar(channelDetail.getCompressionFader(), channelNumber);

        // Labels the partner in the odd/even pair. Channel 3 has 3 % 2 = 1, so it shows "Link 4";
        // channel 4 has 4 % 2 = 0, so it shows "Link 3".
        channelDetail.getLinkButton().setText("Link " + ((channel%2 == 0)?(channel-1):(channel+1)));
        mixerViewController.addLinkButton(channel-1, channelDetail.getLinkButton(), channelNumber);

        //get the eq bar for the channel
        mixerViewController.bindEqBar((HorizontalSeekBar)channelDetail.getBandFader(0),channelNumber,0);
        // Band 0 is bound above as a HorizontalSeekBar. Bands 3, 2, 1 and 4 follow as midpoint
        // bars, each fetched by the same band number it is bound under.
        bindBand(channelDetail, channelNumber, 3);
        bindBand(channelDetail, channelNumber, 2);
        bindBand(channelDetail, channelNumber, 1);
        bindBand(channelDetail, channelNumber, 4);
    }

    /**
     * Casts to MidpointSeekBar, so it is only used for bands 1 to 4; band 0 goes through bindEqBar
     * instead.
     */
    private void bindBand(ChannelDetailView channelDetail, String channelNumber, int band) {
        mixerViewController.bindMidpointEqBar((MidpointSeekBar)channelDetail.getBandFader(band), channelNumber, band);
    }

    /**
     * Each call makes a new listener that only forwards the click to the controller, so the pages
     * keep no navigation state of their own.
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
     * Registers the FX page's 16 toggles under numbers 1 to 16, fxToggle01 as 1 through fxToggle16
     * as 16. These numbers start at 1, unlike the 0-based page indexes.
     */
    private void bindFxToggles(View detailView) {
        mixerViewController.addChannelButton(1,(Button)detailView.findViewById(R.id.fxToggle01));
        mixerViewController.addChannelButton(2,(Button)detailView.findViewById(R.id.fxToggle02));
        mixerViewController.addChannelButton(3,(Button)detailView.findViewById(R.id.fxToggle03));
        mixerViewController.addChannelButton(4,(Button)detailView.findViewById(R.id.fxToggle04));
        mixerViewController.addChannelButton(5,(Button)detailView.findViewById(R.id.fxToggle05));
        mixerViewController.addChannelButton(6,(Button)detailView.findViewById(R.id.fxToggle06));
        mixerViewController.addChannelButton(7,(Button)detailView.findViewById(R.id.fxToggle07));
        mixerViewController.addChannelButton(8,(Button)detailView.findViewById(R.id.fxToggle08));
        mixerViewController.addChannelButton(9,(Button)detailView.findViewById(R.id.fxToggle09));
        mixerViewController.addChannelButton(10,(Button)detailView.findViewById(R.id.fxToggle10));
        mixerViewController.addChannelButton(11,(Button)detailView.findViewById(R.id.fxToggle11));
        mixerViewController.addChannelButton(12,(Button)detailView.findViewById(R.id.fxToggle12));
        mixerViewController.addChannelButton(13,(Button)detailView.findViewById(R.id.fxToggle13));
        mixerViewController.addChannelButton(14,(Button)detailView.findViewById(R.id.fxToggle14));
        mixerViewController.addChannelButton(15,(Button)detailView.findViewById(R.id.fxToggle15));
        mixerViewController.addChannelButton(16,(Button)detailView.findViewById(R.id.fxToggle16));

    }

    /**
     * Like the other listener factories, this only delegates; the controller decides what the next
     * page is.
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
     * Forwards to the controller's previousPage on every click.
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
     * Fixed at 8 to match detailViews and the cases 0 to 7 in instantiateItem.
     */
    @Override
    public int getCount() {
        return 8;
    }

    /**
     * A position outside 0 to 7 throws ArrayIndexOutOfBoundsException at the array lookup. Every
     * call adds the view to the container again and repeats the controller registrations for that
     * page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View detailView = detailViews[position];

        switch(position) {
            case 0:
                setupChannelPage(container,detailView,"Ch 1","channel1",position);
                break;
            case 1:
                setupChannelPage(container,detailView, "Ch 2", "channel2", position);
                break;
            case 2:
                setupChannelPage(container,detailView,"Ch 3","channel3",position);
                break;
            case 3:
                setupChannelPage(container,detailView,"Ch 4","channel4",position);
                break;
            case 4:
                setupChannelPage(container,detailView,"Ch 5","channel5",position);
                break;
            case 5:
                setupChannelPage(container,detailView,"Ch 6","channel6",position);
                break;
            // The Bluetooth page uses fixed ids and the identifier "channelBT". It gets no
            // addChannelDetail, link button or compression binding.
            case 6:
                //bluetooth

                container.addView(detailView);
                //set up the events for the buttons
                detailView.findViewById(R.id.detailChanBTPrev).setOnClickListener(createPrevListener());
                detailView.findViewById(R.id.detailChanBTNext).setOnClickListener(createNextListener());
                detailView.findViewById(R.id.detailChanBTEffects).setOnClickListener(createFxListener());

                // The cast assumes channelFXSendFader in the Bluetooth layout is a
                // HorizontalSeekBar.
                HorizontalSeekBar fxSendBar = (HorizontalSeekBar)detailView.findViewById(R.id.channelFXSendFader);
                mixerViewController.bindFxSendBar(fxSendBar, "channelBT");

                //register the effects button
                Button fxSendLabel = (Button)detailView.findViewById(R.id.detailChanBTEffects);
                // The Effects button is both the click target set above and a registered FX send
                // button.
                mixerViewController.addFxSendButton(fxSendLabel);

                //get the eq bar for the channel
                mixerViewController.bindEqBar((HorizontalSeekBar)detailView.findViewById(R.id.channelEQFaderBand0),"channelBT",0);
                // Here the view ids and band numbers differ: channelEQFaderBand1 is bound as band
                // 3, Band2 as 2, Band3 as 1 and Band4 as 4.
                bindEqBand(detailView,R.id.channelEQFaderBand1,"channelBT",3);
                bindEqBand(detailView,R.id.channelEQFaderBand2,"channelBT",2);
                bindEqBand(detailView,R.id.channelEQFaderBand3,"channelBT",1);
                bindEqBand(detailView,R.id.channelEQFaderBand4,"channelBT",4);

                //turn some things invisible
                ChannelDetailView btDetail = (ChannelDetailView)detailView;
                // The cast requires the Bluetooth layout's root to be a ChannelDetailView too.
                btDetail.hideCompression();

                // Band 0 stays bound but is made invisible along with its label. INVISIBLE keeps
                // its space in the layout, unlike GONE.
                detailView.findViewById(R.id.channelEQFaderBand0).setVisibility(View.INVISIBLE);
                detailView.findViewById(R.id.channelEQLabelBand0).setVisibility(View.INVISIBLE);
                break;
            // The FX page hands its title label and 16 toggles to the controller, then asks for a
            // refresh straight away.
            case 7:
                //FX
                container.addView(detailView);

                //set up the events for the buttons
                detailView.findViewById(R.id.detailChanFXPrev).setOnClickListener(createPrevListener());
                detailView.findViewById(R.id.detailChanFXNext).setOnClickListener(createNextListener());

                //save off the fx type label so that it can be set later
                TextView fxDetailLabel = (TextView)detailView.findViewById(R.id.channelFXTitle);
                mixerViewController.setFxSendLabelSecondary(fxDetailLabel);
                // Runs after setFxSendLabelSecondary, so the controller already holds the new
                // label when the effect labels are refreshed.
                mixerViewController.updateEffectLabels();

                //add the buttons to the main view controller so they can be updated
                bindFxToggles(detailView);
                // Runs after bindFxToggles, so the controller already holds the toggles just added
                // when it updates the channel buttons.
                mixerViewController.updateChannelButtons();
                break;
        }
        return detailView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view. The cached view, its listeners and the controller's
        // registrations all remain, and instantiateItem reuses the same object.
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity is enough because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
