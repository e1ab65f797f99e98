/*
 * Supplies MixerActivity with the Ruthless4 model, its layout and two inputs, so the shared setup
 * builds four strips (Ch 1, Ch 2, BT, FX), and supplies the Ruthless4 detail pager adapter.
 */
package com.solrenix.freeplayconnect;

import android.support.v4.view.PagerAdapter;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;
import com.solrenix.freeplayconnect.ui.Ruthless4DetailPagerAdapter;
import com.solrenix.mixerconnect.R;

/**
 * The Ruthless4 mixer screen: 2 input channels, Bluetooth and FX.
 */
public class Ruthless4Activity extends MixerActivity
{
    public Ruthless4Activity()
    {
        super(FreePlayModel.Ruthless4, R.layout.activity_ruthless4, 2);
    }

    @Override
    protected PagerAdapter createDetailAdapter()
    {
        return new Ruthless4DetailPagerAdapter(this);
    }
}
