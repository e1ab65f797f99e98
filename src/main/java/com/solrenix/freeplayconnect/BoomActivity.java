/*
 * Supplies MixerActivity with the Boom model, its layout and two inputs, so the shared setup
 * builds four strips (Ch 1, Ch 2, BT, FX), and supplies the Boom detail pager adapter.
 */
package com.solrenix.freeplayconnect;

import android.support.v4.view.PagerAdapter;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;
import com.solrenix.freeplayconnect.ui.BoomDetailPagerAdapter;
import com.solrenix.mixerconnect.R;

/**
 * The Boom mixer screen: 2 input channels, Bluetooth and FX.
 */
public class BoomActivity extends MixerActivity
{
    public BoomActivity()
    {
        super(FreePlayModel.Boom, R.layout.activity_boom, 2);
    }

    @Override
    protected PagerAdapter createDetailAdapter()
    {
        return new BoomDetailPagerAdapter(this);
    }
}
