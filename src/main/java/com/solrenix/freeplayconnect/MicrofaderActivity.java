/*
 * Base activity that injects its subclasses' fields from the application's object graph and
 * reports each start and stop to the application, which counts started activities.
 */
package com.solrenix.freeplayconnect;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

public class MicrofaderActivity extends Activity
{
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        ((MicrofaderApplication)this.getApplication()).inject(this);
        // The orientation request is made only on API levels below 18.
        if (Build.VERSION.SDK_INT < 18) {
            this.setRequestedOrientation(6);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        ((MicrofaderApplication)this.getApplication()).onActivityStarted();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        ((MicrofaderApplication)this.getApplication()).onActivityStopped();
    }
}
