package com.solrenix.freeplayconnect;

import android.support.v4.view.PagerAdapter;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;
import com.solrenix.freeplayconnect.ui.BoomDetailPagerAdapter;
import com.solrenix.mixerconnect.R;

/**
 * The Boom mixer screen.
 */
public class BoomActivity extends MixerActivity
{
    @Override
    protected FreePlayModel getModel()
    {
        return FreePlayModel.Boom;
    }

    @Override
    protected int getLayout()
    {
        return R.layout.activity_boom;
    }

    @Override
    protected String[] getChannelKeys()
    {
        return new String[] { "channel1", "channel2", "channelBT", "channelFX" };
    }

    @Override
    protected String[] getChannelLabels()
    {
        return new String[] { "Ch 1", "Ch 2", "BT", "FX" };
    }

    @Override
    protected PagerAdapter createDetailAdapter()
    {
        return new BoomDetailPagerAdapter(this);
    }
}
