/*
 * Runs one blocking hasUpdate request each time the worker runs. A positive answer first stores
 * the update flag in UpdatePrefs and then posts a single deep-link notification. A negative or
 * unreadable answer simply ends in success. Network failures that surface as IOException ask
 * WorkManager to retry; every other completed path returns success.
 */
package com.dalveno.generic.workmanager;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import api.NoticeBoardApi;
import app.beacon.ApiClientFactory;
import app.beacon.NotificationHelper;
import app.beacon.UpdatePrefs;
import app.util.CommonUtils;

import com.dalveno.generic.response.NoticeBoardHasUpdateResponse;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.io.IOException;

import retrofit2.Response;

/**
 * Hourly background check of the notice board (scheduled by HomeActivity as "notice_has_update").
 * When the server reports new notices, the update flag is stored for the dashboard's prompt and a
 * notification opens the notice list.
 */
public class NoticeWorker extends Worker {
    /**
     * One fixed id serves both the duplicate check and notify, so this worker keeps at most one
     * notice notification on screen.
     */
    private static final int NOTIFICATION_ID = 1001;

    public NoticeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        try {
            // execute() blocks until the reply arrives, which is allowed here because Worker runs
            // doWork on a background thread.
            Response<NoticeBoardHasUpdateResponse> response = ApiClientFactory.createApiClient(context)
                    .create(NoticeBoardApi.class).hasUpdate().execute();
            NoticeBoardHasUpdateResponse body = response.body();
            // A null body (Retrofit gives one for non-success replies), missing data, or a
            // hasUpdate that CommonUtils.isTrue rejects all skip both the flag and the
            // notification.
            if (body != null && body.getData() != null && CommonUtils.isTrue(body.getData().getHasUpdate())) {
                // The flag is stored before notifying, so it is set even when the notification is
                // then skipped as a duplicate.
                UpdatePrefs.setHasUpdate(context, true);
                notifyNewNotice(context);
            }
            return Result.success();
        } catch (IOException e) {
            // Only IOException is turned into a retry; other exceptions are not caught here.
            return Result.retry();
        }
    }

    private void notifyNewNotice(Context context) {
        // The channel is set up before anything is posted on it; the channel id used below must be
        // the one this call registers.
        NotificationHelper.createNotificationChannel(context);
        // Returns early while the notice notification is still showing; the caller has already
        // stored the flag by then.
        if (NotificationHelper.hasActiveNotification(context, NOTIFICATION_ID)) return;
        Bundle args = new Bundle();
        // Passed as a navigation argument so the notice list can tell it was opened from this
        // notification.
        args.putBoolean("clicked_from_notice_notification", true);
        PendingIntent intent = new NavDeepLinkBuilder(context)
                .setComponentName(HomeActivity.class)
                .setGraph(R.xml.nav_graph)
                .setDestination(R.id.dest_notice_list)
                .setArguments(args)
                .createPendingIntent();
        // Auto-cancel removes the notification on tap, which lets the active check above pass
        // again on a later run.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "NOTICE_BACKGROUND_PULLER")
                .setSmallIcon(R.drawable.ic_notice)
                .setContentTitle(context.getString(R.string.notice))
                .setContentText(context.getString(R.string.new_notice_available))
                .setContentIntent(intent)
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }
}
