/*
 * Keeps the CPU awake with one static PARTIAL_WAKE_LOCK, held from acquireWakeLock until a
 * matching releaseWakeLock. getWakeLock creates the lock on first use and both static methods
 * share it. Because it is reference counted, each acquire needs one release, and the CPU may sleep
 * only when the count returns to zero.
 */
package app.wakeful;

import android.app.IntentService;
import android.content.Context;
import android.os.PowerManager;

// Base service sharing one reference-counted partial wake lock across all subclasses.
public abstract class WakefulIntentService extends IntentService {
    private static PowerManager.WakeLock wakeLock;

    public static void acquireWakeLock(Context context) {
        getWakeLock(context).acquire();
    }

    /**
     * Synchronized so that simultaneous first calls create a single lock; the context matters only
     * on that first creation. Without a PowerManager the field stays null and the next call tries
     * again.
     */
    private synchronized static PowerManager.WakeLock getWakeLock(Context context) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                int verifyPermissions = PowerManager.PARTIAL_WAKE_LOCK;
                wakeLock = powerManager.newWakeLock(
                        verifyPermissions, "WakefulIntentService:com.acme.generic");
                if (wakeLock != null) {
                    wakeLock.setReferenceCounted(true);
                }
            }
        }
        return (wakeLock);
    }

    public static void releaseWakeLock(Context context) {
        // On a reference-counted lock, releasing more often than acquiring throws a
        // RuntimeException.
        getWakeLock(context).release();
    }

    protected WakefulIntentService() {
        super(null);
    }

}
