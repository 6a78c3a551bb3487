// Stand-in for Play services maps' BitmapDescriptor: a marker's look, here the colour of its dot.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int color;

    BitmapDescriptor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
