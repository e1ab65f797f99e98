package com.solrenix.freeplayconnect;

import android.support.v4.view.PagerAdapter;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;
import com.solrenix.freeplayconnect.ui.Ruthless4DetailPagerAdapter;
import com.solrenix.mixerconnect.R;

/**
 * The Ruthless4 mixer screen.
 */
public class Ruthless4Activity extends MixerActivity
{
    @Override
    protected FreePlayModel getModel()
    {
        return FreePlayModel.Ruthless4;
    }

    @Override
    protected int getLayout()
    {
        return R.layout.activity_ruthless4;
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
        return new Ruthless4DetailPagerAdapter(this);
    }
}
