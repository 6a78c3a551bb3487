/*
 * Builds the ordered dashboard tab list of approval areas, adding one TabItem for each area whose
 * view and approve permissions the user holds. Each candidate is gated by pairs of
 * PermissionChecks.hasPermission calls, for some areas also by ModuleAccess.isModuleEnabled, and
 * always by UserSession.hasSubordinates. Most items point at a navigation destination id with an
 * argument Bundle. The order, delivery and return items name an Activity class instead. Visit and
 * survey titles depend on how many sibling view permissions the user holds, and those counts are
 * taken before their items are added.
 */
package app.beacon;

import android.content.Context;
import android.os.Bundle;

import app.domain.FeatureModule;
import app.domain.Permission;
import app.model.TabItem;
import com.dalveno.generic.ui.delivery.DeliveryOptionActivity;
import com.dalveno.generic.ui.order.OrderOptionActivity;
import com.dalveno.generic.ui.productReturn.ReturnOptionActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state. Each buildMenu call creates a new list and new Bundles, so a caller may change
 * what it receives without affecting later calls.
 */
public class DashboardMenu {

    /**
     * A null context yields an empty list, never null. Items are added in a fixed order: doctor,
     * chemist, attendance, order, distributor and customer orders, deliveries, returns, visits,
     * claims, visit lists, then survey lists.
     */
    public static List<TabItem> buildMenu(Context context) {
        List<TabItem> menuItems = new ArrayList<>();
        if (context == null) return menuItems;
        // Both locals are reused across the blocks below, but every block assigns a new Bundle and
        // a new TabItem before adding, so no two items share a Bundle.
        TabItem menuItem;
        Bundle bundle;

        // Read once and ANDed into every condition below, so when it is false no item is added and
        // the list comes back empty, whatever the permissions are.
        boolean hasSubordinate = UserSession.hasSubordinates(context);
        // Doctor
        if (ModuleAccess.isModuleEnabled(context, FeatureModule.DOCTOR)) {
            // The doctor, chemist and attendance tabs also need their feature module enabled, as do
            // the distributor and customer order, delivery and return tabs. The others check
            // permissions only.
            if (PermissionChecks.hasPermission(context, Permission.VIEW_DOCTOR) &&
                    PermissionChecks.hasPermission(context, Permission.APPROVE_DOCTOR) && hasSubordinate) {
                bundle = new Bundle();
                // TYPE is put as an int on destination-based items, and its value differs by tab:
                // 4 here and for attendance, 3 for chemist, 2 for weekend requests and 5 for all
                // the rest.
                bundle.putInt("TYPE", 4);
                menuItem = new TabItem(R.string.dashboard_menu_doctor, R.drawable.ic_doctor_new, R.id.dest_doctor_list, bundle);
                menuItem.setSelected(true);
                menuItems.add(menuItem);
            }
        }
        // Chemist
        if (ModuleAccess.isModuleEnabled(context, FeatureModule.CHEMIST)) {
            if (PermissionChecks.hasPermission(context, Permission.VIEW_CHEMIST) &&
                    PermissionChecks.hasPermission(context, Permission.APPROVE_CHEMIST) && hasSubordinate) {
                bundle = new Bundle();
                bundle.putInt("TYPE", 3);
                // The chemist tab reuses the customer title string and the customer list
                // destination.
                menuItem = new TabItem(R.string.dashboard_menu_customer, R.drawable.ic_chemist, R.id.dest_customer_list, bundle);
                menuItem.setSelected(true);
                menuItems.add(menuItem);
            }
        }

        // Attendance
        if (ModuleAccess.isModuleEnabled(context, FeatureModule.USER_ATTENDANCE)) {
            if (PermissionChecks.hasPermission(context, Permission.VIEW_ATTENDANCE) &&
                    PermissionChecks.hasPermission(context, Permission.APPROVE_ATTENDANCE) && hasSubordinate) {
                bundle = new Bundle();
                bundle.putInt("TYPE", 4);
                menuItem = new TabItem(R.string.report_menu_attendance, R.drawable.ic_team_attendance_list, R.id.dest_attendance_monthly_report, bundle);
                // This item alone among the destination-based tabs is added without
                // setSelected(true), so its selected state is whatever the TabItem constructor
                // leaves.
                menuItems.add(menuItem);
            }
        }
        // Order
        if (PermissionChecks.hasPermission(context, Permission.VIEW_ORDER) &&
                PermissionChecks.hasPermission(context, Permission.APPROVE_ORDER) && hasSubordinate) {
            bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            menuItem = new TabItem(R.string.order_menu_list, R.drawable.ic_order_list_new, R.id.dest_order_list, bundle);
            menuItem.setSelected(true);
            menuItems.add(menuItem);
        }
        // Distributor and customer orders, deliveries and returns: their option screens (activities)
        // in the pending mode they name
        if (ModuleAccess.isModuleEnabled(context, FeatureModule.ORDER)) {
            // Since && binds tighter than ||, this reads (primary view and approve) or (secondary
            // view and approve), and the outer parentheses then require hasSubordinate. Example: a
            // user holding only the secondary pair and having subordinates gets the item, while a
            // user holding view on primary and approve on secondary gets nothing.
            if ((PermissionChecks.hasPermission(context, Permission.VIEW_PRIMARY_ORDER) &&
                    PermissionChecks.hasPermission(context, Permission.APPROVE_PRIMARY_ORDER) ||
                    PermissionChecks.hasPermission(context, Permission.VIEW_SECONDARY_ORDER) &&
                    PermissionChecks.hasPermission(context, Permission.APPROVE_SECONDARY_ORDER)) && hasSubordinate) {
                bundle = new Bundle();
                // This item uses the key ORDER_TYPE, while the delivery and return items below
                // reuse TYPE.
                bundle.putString("ORDER_TYPE", "PENDING_ORDER_HISTORY");
                // Activity-based items get no setSelected call, and all three pass true as the
                // constructor's last argument.
                menuItems.add(new TabItem(R.string.menu_order_option, R.drawable.ic_order_list_new, OrderOptionActivity.class, bundle, true));
            }
        }
        if (ModuleAccess.isModuleEnabled(context, FeatureModule.DELIVERY)) {
            if ((PermissionChecks.hasPermission(context, Permission.VIEW_DISTRIBUTOR_DELIVERY) &&
                    PermissionChecks.hasPermission(context, Permission.RECEIVE_DISTRIBUTOR_DELIVERY) ||
                    PermissionChecks.hasPermission(context, Permission.VIEW_CUSTOMER_DELIVERY) &&
                    PermissionChecks.hasPermission(context, Permission.RECEIVE_CUSTOMER_DELIVERY)) && hasSubordinate) {
                bundle = new Bundle();
                // TYPE is a String on this item and on the return item, while destination tabs
                // store TYPE as an int. A reader of these two Bundles must use getString for the
                // key.
                bundle.putString("TYPE", "DELIVERY_LIST_FROM_PENDING_MENU");
                menuItems.add(new TabItem(R.string.menu_delivery_option, R.drawable.ic_distributor, DeliveryOptionActivity.class, bundle, true));
            }
        }
        if (ModuleAccess.isModuleEnabled(context, FeatureModule.RETURN)) {
            if ((PermissionChecks.hasPermission(context, Permission.VIEW_DISTRIBUTOR_RETURN) &&
                    PermissionChecks.hasPermission(context, Permission.APPROVE_DISTRIBUTOR_RETURN) ||
                    PermissionChecks.hasPermission(context, Permission.VIEW_CUSTOMER_RETURN) &&
                    PermissionChecks.hasPermission(context, Permission.APPROVE_CUSTOMER_RETURN)) && hasSubordinate) {
                bundle = new Bundle();
                bundle.putString("TYPE", "PENDING_RETURN_LIST");
                menuItems.add(new TabItem(R.string.menu_return_option, R.drawable.ic_return, ReturnOptionActivity.class, bundle, true));
            }
        }
        // Doctor Visit
        if (PermissionChecks.hasPermission(context, Permission.VIEW_DOCTOR_VISIT) &&
                PermissionChecks.hasPermission(context, Permission.APPROVE_DOCTOR_VISIT) && hasSubordinate) {
            bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            menuItem = new TabItem(R.string.doctor_visit_list, R.drawable.ic_dcr_list_new, R.id.dest_doctor_visit_list, bundle);
            menuItem.setSelected(true);
            menuItems.add(menuItem);
        }
        // Prescription
        if (PermissionChecks.hasPermission(context, Permission.VIEW_PRESCRIPTION) &&
                PermissionChecks.hasPermission(context, Permission.APPROVE_PRESCRIPTION) && hasSubordinate) {
            bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            menuItem = new TabItem(R.string.prescription_menu_list, R.drawable.ic_prescription_list,
                    R.id.dest_prescription_list, bundle);
            menuItem.setSelected(true);
            menuItems.add(menuItem);
        }
        // Seen Rx
        if (PermissionChecks.hasPermission(context, Permission.VIEW_SEEN_RX) &&
                PermissionChecks.hasPermission(context, Permission.APPROVE_SEEN_RX) && hasSubordinate) {
            bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            menuItem = new TabItem(R.string.menu_seen_rx_list,
                    R.drawable.ic_dcr_list_new, R.id.dest_seen_rx_list, bundle);
            menuItem.setSelected(true);
            menuItems.add(menuItem);
        }
        // Leave List
        if (PermissionChecks.hasPermission(context, Permission.VIEW_LEAVE) &&
                PermissionChecks.hasPermission(context, Permission.APPROVE_LEAVE) && hasSubordinate) {
            bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            menuItem = new TabItem(R.string.leave_list, R.drawable.ic_leave_list, R.id.dest_leave_list, bundle);
            menuItem.setSelected(true);
            menuItems.add(menuItem);
        }

        // Weekend List
        if (PermissionChecks.hasPermission(context, Permission.VIEW_WEEKEND_REQUEST) &&
                PermissionChecks.hasPermission(context, Permission.APPROVE_WEEKEND_REQUEST) && hasSubordinate) {
            bundle = new Bundle();
            bundle.putInt("TYPE", 2);
            menuItem = new TabItem(R.string.weekend_list, R.drawable.ic_leave_new, R.id.dest_weekend_request_list, bundle);
            menuItem.setSelected(true);
            menuItems.add(menuItem);
        }

        // Payment List
        if (PermissionChecks.hasPermission(context, Permission.VIEW_PAYMENT) &&
                PermissionChecks.hasPermission(context, Permission.APPROVE_PAYMENT) && hasSubordinate) {
            bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            menuItem = new TabItem(R.string.menu_payment_list,
                    R.drawable.ic_payment_list_new, R.id.dest_payment_list, bundle);
            menuItem.setSelected(true);
            menuItems.add(menuItem);
        }
        // TA/DA Claim List
        if (PermissionChecks.hasPermission(context, Permission.VIEW_TA_DA_CLAIM) &&
                PermissionChecks.hasPermission(context, Permission.APPROVE_TA_DA_CLAIM) && hasSubordinate) {
            bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            menuItem = new TabItem(R.string.menu_ta_da_claim_list,
                    R.drawable.ic_ta_da_list, R.id.dest_ta_da_claim_list, bundle);
            menuItem.setSelected(true);
            menuItems.add(menuItem);
        }
        // Mileage Claim List
        if (PermissionChecks.hasPermission(context, Permission.VIEW_MILEAGE_CLAIM) &&
                PermissionChecks.hasPermission(context, Permission.APPROVE_MILEAGE_CLAIM) && hasSubordinate) {
            bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            menuItem = new TabItem(R.string.menu_mileage_claim_list,
                    R.drawable.ic_mileage_claim_list, R.id.dest_mileage_claim_list, bundle);
            menuItem.setSelected(true);
            menuItems.add(menuItem);
        }
        // Expense Claim List
        if (PermissionChecks.hasPermission(context, Permission.VIEW_EXPENSE_CLAIM) &&
                PermissionChecks.hasPermission(context, Permission.APPROVE_EXPENSE_CLAIM) && hasSubordinate) {
            bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            menuItem = new TabItem(R.string.menu_expense_claim_list,
                    R.drawable.ic_expense_claim_list, R.id.dest_expense_claim_list, bundle);
            menuItem.setSelected(true);
            menuItems.add(menuItem);
        }
        // Visit List
        int title;
        // Counts view permissions only; approve permissions and subordinates play no part.
        // Example: a user with both visit view permissions but approve only for chemist gets a
        // single item titled menu_visit_list_for_chemist, not the generic menu_visit_list.
        int count = 0;
        if (PermissionChecks.hasPermission(context, Permission.VIEW_VISIT_FOR_CHEMIST)) count++;
        if (PermissionChecks.hasPermission(context, Permission.VIEW_VISIT_FOR_SITE)) count++;
        if (PermissionChecks.hasPermission(context, Permission.VIEW_VISIT_FOR_CHEMIST) &&
                PermissionChecks.hasPermission(context, Permission.APPROVE_VISIT_FOR_CHEMIST) && hasSubordinate) {
            bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            // Both visit items go to the same dest_visit_list destination, and only visit_for (1
            // or 2) tells them apart.
            bundle.putInt("visit_for", 1);
            // With one visit view permission (count 1) the generic title is used. With both (count
            // 2) each item names its target so the two tabs can be told apart.
            title = count > 1 ? R.string.menu_visit_list_for_chemist : R.string.menu_visit_list;
            menuItem = new TabItem(title, R.drawable.ic_visit_list, R.id.dest_visit_list, bundle);
            menuItem.setSelected(true);
            menuItems.add(menuItem);
        }

        if (PermissionChecks.hasPermission(context, Permission.VIEW_VISIT_FOR_SITE) &&
                PermissionChecks.hasPermission(context, Permission.APPROVE_VISIT_FOR_SITE) && hasSubordinate) {
            bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            bundle.putInt("visit_for", 2);
            title = count > 1 ? R.string.menu_visit_list_for_site : R.string.menu_visit_list;
            menuItem = new TabItem(title, R.drawable.ic_visit_list, R.id.dest_visit_list, bundle);
            menuItem.setSelected(true);
            menuItems.add(menuItem);
        }
        // Survey List
        count = 0;
        if (PermissionChecks.hasPermission(context, Permission.VIEW_CUSTOMER_SURVEY_ANSWER)) count++;
        if (PermissionChecks.hasPermission(context, Permission.VIEW_SITE_SURVEY_ANSWER)) count++;
        if (PermissionChecks.hasPermission(context, Permission.VIEW_DOCTOR_SURVEY_ANSWER)) count++;
        if (PermissionChecks.hasPermission(context, Permission.VIEW_TEAM_SURVEY_ANSWER)) count++;
        // Example: a user viewing customer and doctor surveys (count 2) but approving only doctor
        // surveys gets one item titled menu_survey_list_for_doctor. With count 1 every survey item
        // takes menu_survey_list.
        if (PermissionChecks.hasPermission(context, Permission.VIEW_CUSTOMER_SURVEY_ANSWER) &&
                PermissionChecks.hasPermission(context, Permission.APPROVE_CUSTOMER_SURVEY_ANSWER) && hasSubordinate) {
            bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            // All four survey items share dest_survey_answer_list and the ic_visit_list icon.
            // survey_for 1 to 4 is the only value that separates them.
            bundle.putInt("survey_for", 1);
            title = count > 1 ? R.string.menu_survey_list_for_chemist : R.string.menu_survey_list;
            menuItem = new TabItem(title, R.drawable.ic_visit_list, R.id.dest_survey_answer_list, bundle);
            menuItem.setSelected(true);
            menuItems.add(menuItem);
        }
        if (PermissionChecks.hasPermission(context, Permission.VIEW_SITE_SURVEY_ANSWER) &&
                PermissionChecks.hasPermission(context, Permission.APPROVE_SITE_SURVEY_ANSWER) && hasSubordinate) {
            bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            bundle.putInt("survey_for", 2);
            title = count > 1 ? R.string.menu_survey_list_for_site : R.string.menu_survey_list;
            menuItem = new TabItem(title, R.drawable.ic_visit_list, R.id.dest_survey_answer_list, bundle);
            menuItem.setSelected(true);
            menuItems.add(menuItem);
        }
        if (PermissionChecks.hasPermission(context, Permission.VIEW_DOCTOR_SURVEY_ANSWER) &&
                PermissionChecks.hasPermission(context, Permission.APPROVE_DOCTOR_SURVEY_ANSWER) && hasSubordinate) {
            bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            bundle.putInt("survey_for", 3);
            title = count > 1 ? R.string.menu_survey_list_for_doctor : R.string.menu_survey_list;
            menuItem = new TabItem(title, R.drawable.ic_visit_list, R.id.dest_survey_answer_list, bundle);
            menuItem.setSelected(true);
            menuItems.add(menuItem);
        }
        if (PermissionChecks.hasPermission(context, Permission.VIEW_TEAM_SURVEY_ANSWER) &&
                PermissionChecks.hasPermission(context, Permission.APPROVE_TEAM_SURVEY_ANSWER) && hasSubordinate) {
            bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            bundle.putInt("survey_for", 4);
            title = count > 1 ? R.string.menu_survey_list_for_employee : R.string.menu_survey_list;
            menuItem = new TabItem(title, R.drawable.ic_visit_list, R.id.dest_survey_answer_list, bundle);
            menuItem.setSelected(true);
            menuItems.add(menuItem);
        }
        // Items appear in the order their blocks run, so moving a block reorders the dashboard.
        return menuItems;
    }
}
