/*
 * Supplies MixerActivity with the Ruthless8 model, its layout and six inputs, so the shared setup
 * builds eight strips and uses every STRIPS id, and supplies the Ruthless8 detail pager adapter.
 */
package com.solrenix.freeplayconnect;

import android.support.v4.view.PagerAdapter;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;
import com.solrenix.freeplayconnect.ui.Ruthless8DetailPagerAdapter;
import com.solrenix.mixerconnect.R;

/**
 * The Ruthless8 mixer screen: 6 input channels, Bluetooth and FX.
 */
public class Ruthless8Activity extends MixerActivity
{
    public Ruthless8Activity()
    {
        super(FreePlayModel.Ruthless8, R.layout.activity_ruthless8, 6);
    }

    @Override
    protected PagerAdapter createDetailAdapter()
    {
        return new Ruthless8DetailPagerAdapter(this);
    }
}
