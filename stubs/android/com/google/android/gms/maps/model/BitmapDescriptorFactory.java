// Stand-in for Play services maps' BitmapDescriptorFactory: the default marker is a red dot.
package com.google.android.gms.maps.model;

import android.graphics.Color;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(Color.RED);
    }
}
