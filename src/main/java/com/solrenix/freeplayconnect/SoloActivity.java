/*
 * Supplies MixerActivity with the Solo model, its layout and four inputs, so the shared setup
 * builds six strips (Ch 1 to Ch 4, BT, FX), and supplies the Solo detail pager adapter.
 */
package com.solrenix.freeplayconnect;

import android.support.v4.view.PagerAdapter;

import com.solrenix.freeplayconnect.bluetooth.BluetoothOrchestrator.FreePlayModel;
import com.solrenix.freeplayconnect.ui.SoloDetailPagerAdapter;
import com.solrenix.mixerconnect.R;

/**
 * The Solo mixer screen: 4 input channels, Bluetooth and FX.
 */
public class SoloActivity extends MixerActivity
{
    public SoloActivity()
    {
        super(FreePlayModel.Solo, R.layout.activity_solo, 4);
    }

    @Override
    protected PagerAdapter createDetailAdapter()
    {
        return new SoloDetailPagerAdapter(this);
    }
}
