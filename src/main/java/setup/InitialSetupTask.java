package setup;

import android.content.Context;

/**
 * One of the setup steps the sync screen runs before its downloads. The code that calls it gives
 * it no work beyond being run in its turn, so run() does nothing else.
 */
public class InitialSetupTask {
    public InitialSetupTask(Context context) {
    }

    /**
     * Empty: running it changes nothing, whatever the order.
     */
    public void run() {
    }
}
