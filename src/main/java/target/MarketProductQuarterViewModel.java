/*
 * Holds one flag, set at construction from the permission check for market product quarter targets
 * with remaining. It is not re-read later, so a permission change shows only in a new instance.
 */
package target;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import app.beacon.PermissionChecks;
import app.domain.Permission;

public class MarketProductQuarterViewModel extends AndroidViewModel {

    private boolean withRemaining = false;

    public MarketProductQuarterViewModel(Application application) {
        super(application);
        // The application context is used because the view model can outlive the fragment's
        // context.
        loadRemainingFlag(application.getApplicationContext());
    }

    private void loadRemainingFlag(Context context) {
        this.withRemaining = PermissionChecks.hasPermission(context,
                Permission.MARKET_PRODUCT_TARGET_ACHIEVEMENT_IN_QUARTER_WITH_REMAINING);
    }

    public boolean isWithRemaining() {
        return withRemaining;
    }
}
