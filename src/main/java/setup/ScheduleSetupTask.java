package setup;

import android.content.Context;

/**
 * The last setup step of the sync screen, scheduled rather than run at once. The code that calls
 * it gives it no work beyond being scheduled, so schedule() does nothing else.
 */
public class ScheduleSetupTask {
    public ScheduleSetupTask(Context context) {
    }

    /**
     * Empty: scheduling it changes nothing, whatever the order.
     */
    public void schedule() {
    }
}
