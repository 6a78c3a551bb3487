package com.dalveno.generic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalveno.generic.service.LocationUpdateService;

/**
 * Woken by HomeActivity's 5-minute repeating alarm; hands the queued locations to
 * {@link LocationUpdateService} for upload.
 */
public class LocationBroadcastReceiver extends BroadcastReceiver {
    /**
     * onReceive runs on the main thread with a short time limit, so the upload is left to the
     * service.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, LocationUpdateService.class));
    }
}
