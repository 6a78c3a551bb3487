// Stand-in for Play services' Api: names the system service that serves an API added to a
// GoogleApiClient (LocationServices.API is served by the LocationManager).
package com.google.android.gms.common.api;

public final class Api {
    final String systemService;

    public Api(String systemService) {
        this.systemService = systemService;
    }
}
