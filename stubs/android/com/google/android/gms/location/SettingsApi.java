// Stand-in for Play services' SettingsApi (LocationServices.SettingsApi): the client-bound form of
// SettingsClient's check.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/**
 * The result is worked out at once by SettingsClient's check.
 */
public class SettingsApi {
    SettingsApi() {
    }

    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
                                                                       LocationSettingsRequest request) {
        return new PendingResult<>(new LocationSettingsResult(new SettingsClient(client.getContext()).check(request)));
    }
}
