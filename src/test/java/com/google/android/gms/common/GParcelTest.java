/*
 * Robolectric test that passes a ConnectionResult built with 1, 4 and an immutable PendingIntent
 * to g.a with a fresh Parcel, then reads a new instance back through g's createFromParcel.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class GParcelTest {

    @Test
    public void connectionResultComesBackFromItsParcel() {
        PendingIntent intent = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 7,
                new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
        Parcel parcel = Parcel.obtain();
        g.a(new ConnectionResult(1, 4, intent), parcel, 0);
        // Rewinding to position 0 makes the read start at the beginning of the parcel.
        parcel.setDataPosition(0);

        ConnectionResult read = (ConnectionResult) new g().createFromParcel(parcel);

        // The checks expect the 1 and 4 passed to the constructor, and a PendingIntent equal to
        // the one built above.
        assertEquals(1, read.b);
        assertEquals(4, read.a());
        assertNotNull(read.b());
        assertEquals(intent, read.b());
    }
}
