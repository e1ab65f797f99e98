package com.solrenix.freeplayconnect;

import android.support.v4.view.PagerAdapter;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;
import com.solrenix.freeplayconnect.ui.SoloDetailPagerAdapter;
import com.solrenix.mixerconnect.R;

/**
 * The Solo mixer screen.
 */
public class SoloActivity extends MixerActivity
{
    @Override
    protected FreePlayModel getModel()
    {
        return FreePlayModel.Solo;
    }

    @Override
    protected int getLayout()
    {
        return R.layout.activity_solo;
    }

    @Override
    protected String[] getChannelKeys()
    {
        return new String[] { "channel1", "channel2", "channel3", "channel4", "channelBT", "channelFX" };
    }

    @Override
    protected String[] getChannelLabels()
    {
        return new String[] { "Ch 1", "Ch 2", "Ch 3", "Ch 4", "BT", "FX" };
    }

    @Override
    protected PagerAdapter createDetailAdapter()
    {
        return new SoloDetailPagerAdapter(this);
    }
}
