package com.solrenix.freeplayconnect;

import android.support.v4.view.PagerAdapter;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;
import com.solrenix.freeplayconnect.ui.Ruthless8DetailPagerAdapter;
import com.solrenix.mixerconnect.R;

/**
 * The Ruthless8 mixer screen.
 */
public class Ruthless8Activity extends MixerActivity
{
    @Override
    protected FreePlayModel getModel()
    {
        return FreePlayModel.Ruthless8;
    }

    @Override
    protected int getLayout()
    {
        return R.layout.activity_ruthless8;
    }

    @Override
    protected String[] getChannelKeys()
    {
        return new String[] { "channel1", "channel2", "channel3", "channel4", "channel5", "channel6", "channelBT", "channelFX" };
    }

    @Override
    protected String[] getChannelLabels()
    {
        return new String[] { "Ch 1", "Ch 2", "Ch 3", "Ch 4", "Ch 5", "Ch 6", "BT", "FX" };
    }

    @Override
    protected PagerAdapter createDetailAdapter()
    {
        return new Ruthless8DetailPagerAdapter(this);
    }
}
