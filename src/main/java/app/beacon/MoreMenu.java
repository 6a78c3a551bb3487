/*
 * A single static builder: each permission or module check that passes appends one TabItem naming
 * a string, an icon and a navigation destination, and profile and settings close the list. Plain
 * items use the four-argument form with true. Items that hand arguments to their destination are
 * built with a Bundle and then marked with setSelected(true). A user who passes only VIEW_NOTICE
 * and has no subordinates gets three items: notice, profile and settings.
 */
package app.beacon;

import android.content.Context;
import android.os.Bundle;

import app.domain.FeatureModule;
import app.domain.Permission;
import app.model.TabItem;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the dashboard menu from the session's permissions and enabled modules; item order in the
 * list follows the order of the checks below.
 */
public class MoreMenu {
    public static List<TabItem> buildMenu(Context context) {
        // A new list is made on every call, so the caller owns it and rebuilding the menu never
        // alters a list built earlier.
        List<TabItem> tabList = new ArrayList<>();

        // A null context yields an empty list rather than a menu with only the profile and
        // settings items.
        if (context == null) return tabList;

        // The result is discarded here; the same check is made again before the field force item
        // is added.
        UserSession.hasSubordinates(context);

        // Each check asks PermissionChecks afresh, so a permission change shows up on the next
        // build.
        if (PermissionChecks.hasPermission(context, Permission.VIEW_PRODUCT)) {
            tabList.add(new TabItem(R.string.menu_product, R.drawable.ic_product_new, true, R.id.dest_product_list));
        }

        // With the module enabled, the menu gains a prescription item.
        if (ModuleAccess.isModuleEnabled(context, FeatureModule.PRESCRIPTION)) {
            // The prescription item is built and added to the menu.
            tabList.add(new TabItem(R.string.prescription_title, R.drawable.ic_prescription_list, true, R.id.dest_prescription_option));
        }

        // Items built with a bundle pass it to their destination; here TYPE is 3, the same value
        // the training item sends.
        if (PermissionChecks.hasPermission(context, Permission.CREATE_SEEN_RX)) {
            // Each item gets its own Bundle, so extras put for one destination never reach
            // another.
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 3);
            TabItem tabItem = new TabItem(R.string.menu_seen_rx, R.drawable.ic_dcr_add, R.id.dest_seen_rx_add, bundle);
            // Bundle-carrying items are marked selected here, after construction and before they
            // are added.
            tabItem.setSelected(true);
            tabList.add(tabItem);
        }

        if (PermissionChecks.hasPermission(context, Permission.VIEW_DOCTOR_VISIT_PLAN)) {
            tabList.add(new TabItem(R.string.menu_doctor_visit_plan, R.drawable.ic_dcr_list_new, true, R.id.dest_doctor_visit_plan));
        }

        if (PermissionChecks.hasPermission(context, Permission.VIEW_TOUR_PLAN)) {
            tabList.add(new TabItem(R.string.tour_plan, R.drawable.ic_tour_plan_new, true, R.id.dest_tour_plan));
        }

        if (PermissionChecks.hasPermission(context, Permission.VIEW_CAMPAIGN)) {
            tabList.add(new TabItem(R.string.menu_campaign, R.drawable.ic_campaign, true, R.id.dest_campaign_list));
        }

        // Either leave permission is enough; the leave list receives TYPE 1.
        if (PermissionChecks.hasPermission(context, Permission.VIEW_LEAVE) || PermissionChecks.hasPermission(context, Permission.REQUEST_LEAVE)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            TabItem tabItem = new TabItem(R.string.dashboard_menu_leave, R.drawable.ic_leave_list, R.id.dest_leave_list, bundle);
            tabItem.setSelected(true);
            tabList.add(tabItem);
        }
        // Shares the leave icon but carries no bundle, only the destination.
        if (PermissionChecks.hasPermission(context, Permission.VIEW_WEEKEND_REQUEST)) {
            // Built with the three-argument form and then marked selected, like the bundle items.
            TabItem tabItem = new TabItem(R.string.menu_weekend, R.drawable.ic_leave_list, R.id.dest_weekend_request_list);
            tabItem.setSelected(true);
            tabList.add(tabItem);
        }
        // The TA/DA item appears only with the tour-plan claim permission; the mileage and expense
        // claims below each need their own create permission.
        if (PermissionChecks.hasPermission(context, Permission.CLAIM_TA_DA_BY_TOUR_PLAN)) {
            tabList.add(new TabItem(R.string.dashboard_menu_ta_da, R.drawable.ic_ta_da_new, true, R.id.dest_ta_da_claim));
        }

        if (PermissionChecks.hasPermission(context, Permission.CREATE_MILEAGE_CLAIM)) {
            tabList.add(new TabItem(R.string.dashboard_menu_mileage_claim, R.drawable.ic_mileage_claim, true, R.id.dest_mileage_claim_add));
        }
        if (PermissionChecks.hasPermission(context, Permission.CREATE_EXPENSE_CLAIM)) {
            tabList.add(new TabItem(R.string.dashboard_menu_expense_claim, R.drawable.ic_expense_claim_new, true, R.id.dest_expense_claim_manage));
        }

        // Market and notice need only their view permissions and carry no arguments.
        if (PermissionChecks.hasPermission(context, Permission.VIEW_MARKET)) {
            tabList.add(new TabItem(R.string.menu_market, R.drawable.ic_market, true, R.id.dest_market_list));
        }

        if (PermissionChecks.hasPermission(context, Permission.VIEW_NOTICE)) {
            tabList.add(new TabItem(R.string.menu_notice, R.drawable.ic_notice, true, R.id.dest_notice_list));
        }

        if (PermissionChecks.hasPermission(context, Permission.VIEW_TRAINING)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 3);
            TabItem tabItem = new TabItem(R.string.menu_training, R.drawable.ic_training, R.id.dest_training_list, bundle);
            tabItem.setSelected(true);
            tabList.add(tabItem);
        }

        // The exam and answer lists both receive the current user's id as employee_id, read from
        // the session each time.
        if (PermissionChecks.hasPermission(context, Permission.VIEW_EXAM)) {
            Bundle bundle = new Bundle();
            // The id is read when the menu is built and kept in the Bundle, so a later change of
            // user needs a rebuild to reach the exam list.
            bundle.putLong("employee_id", UserSession.getUserId(context));
            TabItem tabItem = new TabItem(R.string.menu_exam, R.drawable.ic_dcr_list_new, R.id.dest_exam_list, bundle);
            tabItem.setSelected(true);
            tabList.add(tabItem);
        }

        if (PermissionChecks.hasPermission(context, Permission.VIEW_EXAM_ANSWER)) {
            Bundle bundle = new Bundle();
            bundle.putLong("employee_id", UserSession.getUserId(context));
            TabItem tabItem = new TabItem(R.string.menu_answer, R.drawable.ic_dcr_list_new, R.id.dest_exam_answer_list, bundle);
            tabItem.setSelected(true);
            tabList.add(tabItem);
        }

        // Only users with subordinates get the field force item.
        if (UserSession.hasSubordinates(context)) {
            // Placed after every permission item and before profile and settings.
            tabList.add(new TabItem(R.string.menu_field_force, R.drawable.ic_team, true, R.id.dest_field_force_list));
        }

        // Profile and settings are always appended last, whatever the permissions.
        tabList.add(new TabItem(R.string.dashboard_menu_profile_info, R.drawable.ic_profile_info, true, R.id.dest_profile_info));
        tabList.add(new TabItem(R.string.dashboard_menu_settings, R.drawable.ic_settings, true, R.id.dest_settings));

        // Ordering example: with only VIEW_PRODUCT and VIEW_TOUR_PLAN, no enabled module and no
        // subordinates, the list is product, tour plan, profile, settings, following the order of
        // the checks above.
        return tabList;
    }
}
