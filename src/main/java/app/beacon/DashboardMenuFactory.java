/*
 * Builds the home dashboard's tab list. ModuleAccess gates most entries on whether a FeatureModule
 * is enabled, and some also need a permission. The Saved Info tab depends on whether SavedListMenu
 * produces any items, and the Pending tab on whether UserSession reports subordinates. Tabs appear
 * in the order of the checks, and a null Context yields an empty list.
 */
package app.beacon;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.seliconPlus.beacon2.R;

import app.domain.FeatureModule;
import app.domain.Permission;
import app.model.TabItem;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class DashboardMenuFactory {
    /**
     * Returns a new list on every call. Reordering the blocks below reorders the dashboard.
     */
    public static List<TabItem> getDashboardMenuItems(Context context) {
        List<TabItem> items = new ArrayList<TabItem>();
        if (context == null) {
            return items;
        }
        if (ModuleAccess.isModuleEnabled(context, FeatureModule.DOCTOR)) {
            TabItem item = new TabItem(R.string.dashboard_menu_doctor, R.drawable.ic_doctor_new, R.id.dest_doctor_list);
            item.setSelected(true);
            items.add(item);
        }

        if (ModuleAccess.isModuleEnabled(context, FeatureModule.CHEMIST)) {
            TabItem item = new TabItem(R.string.dashboard_menu_customer, R.drawable.ic_chemist, R.id.dest_customer_list);
            item.setSelected(true);
            items.add(item);
        }
        // The nested checks need both the SITE module and VIEW_SITE. This tab is added without
        // setSelected, unlike most others.
        if (ModuleAccess.isModuleEnabled(context, FeatureModule.SITE)) {
            if (PermissionChecks.hasPermission(context, Permission.VIEW_SITE)) {
                items.add(
                        new TabItem(
                                R.string.dashboard_menu_site,
                                R.drawable.ic_site,
                                R.id.dest_site_list
                        )
                );
            }
        }
        // Needs both the PRESCRIPTION module and CREATE_PRESCRIPTION. It is the only dashboard tab
        // with arguments, a bundle with "TYPE" 1.
        if (ModuleAccess.isModuleEnabled(context, FeatureModule.PRESCRIPTION) &&
                PermissionChecks.hasPermission(context, Permission.CREATE_PRESCRIPTION)
        ) {
            Bundle bundle=new Bundle();
            bundle.putInt("TYPE", 1);
            TabItem item = new TabItem(R.string.prescription_title, R.drawable.ic_prescription, R.id.dest_prescription_option, bundle);
            item.setSelected(true);
            items.add(item);
        }

        if (ModuleAccess.isModuleEnabled(context, FeatureModule.DOCTOR_VISIT)) {
            TabItem item = new TabItem(R.string.todays_task, R.drawable.ic_todays_task, R.id.dest_todays_task);
            item.setSelected(true);
            items.add(item);
        }

        // Builds the whole saved-menu list only to test whether it is empty, then discards it. The
        // Saved Info tab therefore appears only when at least one saved item would be listed.
        if (CommonUtils.isNotEmpty(SavedListMenu.buildSavedMenuItems(context))) {
            TabItem item = new TabItem(R.string.saved_info, R.drawable.ic_saved_info, R.id.dest_saved_info);
            item.setSelected(true);
            items.add(item);
        }

        // Shown only to users with subordinates, and added without setSelected.
        if (UserSession.hasSubordinates(context)) {
            TabItem item = new TabItem(R.string.common_pending, R.drawable.ic_pending, R.id.dest_pending);
            items.add(item);
        }

        return items;
    }
}
