package com.solrenix.freeplayconnect;

import android.app.Activity;
import android.os.Bundle;

import com.solrenix.freeplayconnect.bluetooth.BanjoTests;
import com.solrenix.mixerconnect.R;

/**
 * Runs the device self-test (BanjoTests) over the current link and shows its results.
 */
public class SelfTestActivity extends Activity
{
    @Override
    protected void onCreate(final Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_banjo_tests);
        // The test starts on every onCreate, so recreating the activity, for example on rotation,
        // runs it again.
        new BanjoTests(this).start();
    }
}
