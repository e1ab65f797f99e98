/*
 * Implements Parcelable.Creator for ConnectionResult, alongside a static write method, so a
 * ConnectionResult can be carried in a Parcel. The write side emits three numbered fields (two
 * ints and a PendingIntent) between an opening and a closing call, and a(Parcel) walks those
 * fields by number to rebuild the object.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.b;
import com.google.android.gms.common.internal.safeparcel.c;

public class g implements Parcelable.Creator
{
    
    /**
     * Field 1 comes from the b field, field 2 from a() and field 3 from b(); a(Parcel) must map
     * the same ids to the same constructor slots.
     */
    static void a(final ConnectionResult connectionResult, final Parcel parcel, final int flags) {
        final int headerPosition = c.a(parcel);
        c.a(parcel, 1, connectionResult.b);
        c.a(parcel, 2, connectionResult.a());
        c.a(parcel, 3, connectionResult.b(), flags, false);
        c.a(parcel, headerPosition);
    }
    
    public ConnectionResult a(final Parcel parcel) {
        final int end = a_2.b(parcel);
        int secondValue = 0;
        PendingIntent pendingIntent = null;
        int firstValue = 0;
        // Read fields by id until the end of this object's data; unknown ids are skipped
        while (parcel.dataPosition() < end) {
            final int header = a_2.a(parcel);
            switch (a_2.a(header)) {
                default: {
                    a_2.b(parcel, header);
                    continue;
                }
                case 1: {
                    firstValue = a_2.d(parcel, header);
                    continue;
                }
                case 2: {
                    secondValue = a_2.d(parcel, header);
                    continue;
                }
                case 3: {
                    pendingIntent = (PendingIntent) a_2.a(parcel, header, PendingIntent.CREATOR);
                    continue;
                }
            }
        }
        // The loop exits only once the position is at or past end, so inequality here means the
        // last field ran beyond this object's data.
        if (parcel.dataPosition() != end) {
            throw new b("Overread allowed size end=" + end, parcel);
        }
        // Ids missing from the parcel keep their defaults, so an object with no fields yields (0,
        // 0, null).
        return new ConnectionResult(firstValue, secondValue, pendingIntent);
    }
    
    public ConnectionResult[] a(final int size) {
        return new ConnectionResult[size];
    }
    
    @Override
    public Object createFromParcel(final Parcel parcel) {
        return a(parcel);
    }
    
    @Override
    public Object[] newArray(final int size) {
        return a(size);
    }
}
