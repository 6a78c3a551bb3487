/*
 * Collects tracking points in a static queue guarded by its own lock and posts them in batches.
 * enqueue turns each Location into a TrackingLocationDTO with a formatted time; onHandleIntent
 * copies and empties the queue under the lock, then posts the copy synchronously on the
 * IntentService worker thread. A failed or throwing post puts the copy back at the head, so points
 * keep their arrival order.
 */
package com.dalveno.generic.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;

import api.LocationApi;
import app.beacon.ApiClientFactory;
import app.util.DateUtils;

import com.dalveno.generic.dto.TrackingLocationDTO;
import com.dalveno.generic.dto.TrackingLocationListDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the locations queued by {@link LocationMonitoringService} to location/add in one batch.
 * Started by LocationBroadcastReceiver on HomeActivity's 5-minute alarm; points that fail to upload
 * go back to the queue for the next run.
 */
public class LocationUpdateService extends IntentService {
    /**
     * Static, so enqueue callers and the service share one list; it is held only in memory for the
     * life of the process.
     */
    private static final List<TrackingLocationDTO> pending = new ArrayList<>();

    public LocationUpdateService() {
        super("LocationUpdateService");
    }

    static void enqueue(Location location) {
        TrackingLocationDTO point = new TrackingLocationDTO();
        point.setLatitude(location.getLatitude());
        point.setLongitude(location.getLongitude());
        // The fix time in epoch millis is turned into a Calendar and then into the date-time
        // string the server receives.
        point.setLocationTime(DateUtils.formatDateTime(DateUtils.calendarFromMillis(location.getTime())));
        synchronized (pending) {
            pending.add(point);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<TrackingLocationDTO> batch;
        synchronized (pending) {
            // Nothing queued: return without building a request.
            if (pending.isEmpty()) return;
            batch = new ArrayList<>(pending);
            // Clearing under the same lock as the copy means a point enqueued during the upload
            // lands in the emptied list and is not sent twice.
            pending.clear();
        }
        TrackingLocationListDTO body = new TrackingLocationListDTO();
        body.setLocations(batch);
        boolean sent;
        try {
            // execute() blocks, which suits the worker thread; a reply outside the 2xx range
            // counts as not sent, like an exception.
            sent = ApiClientFactory.createApiClient(this).create(LocationApi.class).addLocation(body).execute().isSuccessful();
        } catch (Exception e) {
            sent = false;
        }
        if (!sent) {
            synchronized (pending) {
                // Index 0 puts the failed batch ahead of points queued during the call, e.g.
                // failed [a, b] plus new [c] becomes [a, b, c].
                pending.addAll(0, batch);
            }
        }
    }
}
