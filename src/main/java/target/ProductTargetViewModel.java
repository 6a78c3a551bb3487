/*
 * Builds the list of product target tabs once, in the constructor, from three permission checks.
 * loadFlags must run before buildTabs because buildTabs reads the flags it sets. Each granted
 * permission adds one tab holding a fragment instance created here.
 */
package target;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import app.beacon.PermissionChecks;

import app.domain.Permission;

import app.model.FragmentEntry;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class ProductTargetViewModel extends AndroidViewModel {
    
    private List<FragmentEntry> tabs;
    
    private boolean marketProductEnabled;
    private boolean productRemainingEnabled;
    private boolean quarterRemainingEnabled;
    

    public ProductTargetViewModel(Application application) {
        super(application);
        loadFlags(application.getApplicationContext());
        buildTabs(application.getApplicationContext());
    }

    private void buildTabs(Context context) {
        tabs = new ArrayList<>();

        // Tabs appear in this fixed order. The first two share the month title, so a user holding
        // both permissions sees two tabs with the same label.
        if (marketProductEnabled) {
            FragmentEntry entry =
                new FragmentEntry(
                    context.getResources().getString(R.string.month), new MarketProductSalesTargetFragment());
            tabs.add(entry);
        }
        if (productRemainingEnabled) {
            FragmentEntry entry =
                new FragmentEntry(
                    context.getResources().getString(R.string.month), new MarketProductSalesFragment());
            tabs.add(entry);
        }
        if (quarterRemainingEnabled) {
            FragmentEntry entry =
                new FragmentEntry(
                    context.getResources().getString(R.string.target_and_achievement_quarter), new MarketProductQuarterTargetFragment());
            tabs.add(entry);
        }
    }

    private void loadFlags(Context context) {
        marketProductEnabled = PermissionChecks.hasPermission(context, Permission.VIEW_MARKET_AND_PRODUCT_SALES_TARGET_ACHIEVEMENT);
        productRemainingEnabled = PermissionChecks.hasPermission(context, Permission.MARKET_PRODUCT_TARGET_ACHIEVEMENT_WITH_REMAINING);
        quarterRemainingEnabled = PermissionChecks.hasPermission(context, Permission.MARKET_PRODUCT_TARGET_ACHIEVEMENT_IN_QUARTER_WITH_REMAINING);
    }

    /**
     * Returns the stored list itself, so every caller shares the same fragment instances.
     */
    public List<FragmentEntry> getTabs() {
        return tabs;
    }

}
