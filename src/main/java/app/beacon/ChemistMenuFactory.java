/*
 * Builds the tab list shown for a single chemist, adding one tab for each permitted action
 * (orders, order summary, payments, sub-segment management, visits, surveys) in a fixed order.
 * PermissionChecks decides each tab against the given Context. Each tab gets its own Bundle
 * carrying the chemist id under "CHEMIST_ID", so the destination screen knows which chemist it
 * acts on. Most tabs also carry "TYPE" 1, and visit and survey tabs add "visit_for" or
 * "survey_for" 1.
 */
package app.beacon;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.seliconPlus.beacon2.R;

import app.domain.Permission;
import app.model.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only a static factory method and no state, so every call checks the permissions again.
 */
public class ChemistMenuFactory {

    /**
     * Returns a new list on every call. Tabs appear in the order of the checks below, so moving a
     * block moves its tab in the menu. chemistId goes into every bundle unchanged and unvalidated.
     */
    public static List<TabItem> getChemistMenuItems(Context context, long chemistId) {
        List<TabItem> items = new ArrayList<TabItem>();
        // A null Context gives an empty list instead of throwing, because every permission check
        // needs the Context.
        if (context == null) {
            return items;
        }
        // Each block creates its own Bundle, so no two tabs hold the same argument instance.
        if (PermissionChecks.hasPermission(context, Permission.CREATE_ORDER)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("CHEMIST_ID", chemistId);
            TabItem item = new TabItem(R.string.order_menu_add, R.drawable.ic_order_add_new, R.id.dest_order_manage, bundle);
            item.setSelected(true);
            items.add(item);
        }
        if (PermissionChecks.hasPermission(context, Permission.VIEW_ORDER)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("CHEMIST_ID", chemistId);
            TabItem item = new TabItem(R.string.order_menu_list, R.drawable.ic_order_list_new, R.id.dest_order_list, bundle);
            item.setSelected(true);
            items.add(item);
        }
        // Either summary permission is enough, and both lead to one shared tab rather than one tab
        // per permission.
        if (PermissionChecks.hasPermission(context, Permission.REPORT_ORDER_SUMMARY_BY_PRODUCT) || PermissionChecks.hasPermission(context, Permission.REPORT_ORDER_SUMMARY_BY_ORDER_AMOUNT)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("CHEMIST_ID", chemistId);
            TabItem item = new TabItem(R.string.order_summary, R.drawable.ic_order_list_new, R.id.dest_order_summary, bundle);
            item.setSelected(true);
            items.add(item);
        }
        if (PermissionChecks.hasPermission(context, Permission.CREATE_PAYMENT)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("CHEMIST_ID", chemistId);
            TabItem item = new TabItem(R.string.menu_payment_add, R.drawable.ic_payment_add, R.id.dest_payment_manage, bundle);
            item.setSelected(true);
            items.add(item);
        }
        if (PermissionChecks.hasPermission(context, Permission.VIEW_PAYMENT)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("CHEMIST_ID", chemistId);
            TabItem item = new TabItem(R.string.menu_payment_list, R.drawable.ic_payment_list_new, R.id.dest_payment_list, bundle);
            item.setSelected(true);
            items.add(item);
        }
        // Either permission adds this tab. Unlike the others, its bundle has no "TYPE",
        // setSelected is not called, and it uses the TabItem constructor that takes an extra
        // boolean, passed as true.
        if(PermissionChecks.hasPermission(context, Permission.EDIT_CHEMIST) || PermissionChecks.hasPermission(context, Permission.UPDATE_CHEMIST_GROUP_SUB_GROUP)){
            Bundle bundle = new Bundle();
            bundle.putLong("CHEMIST_ID", chemistId);
            TabItem item = new TabItem(R.string.menu_sub_segment_manage, R.drawable.baseline_group_work_24, true, R.id.dest_chemist_sub_segment_manage, bundle);
            items.add(item);
        }
        // The create-visit and view-visit tabs carry identical bundles ("TYPE" 1, "visit_for" 1,
        // chemist id) and differ only in label, icon and destination.
        if (PermissionChecks.hasPermission(context, Permission.CREATE_VISIT_FOR_CHEMIST)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putInt("visit_for", 1);
            bundle.putLong("CHEMIST_ID", chemistId);
            TabItem item = new TabItem(R.string.menu_visit_add, R.drawable.ic_add_visit, R.id.dest_visit_manage, bundle);
            item.setSelected(true);
            items.add(item);
        }
        if (PermissionChecks.hasPermission(context, Permission.VIEW_VISIT_FOR_CHEMIST)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putInt("visit_for", 1);
            bundle.putLong("CHEMIST_ID", chemistId);
            TabItem item = new TabItem(R.string.menu_visit_list, R.drawable.ic_visit_list, R.id.dest_visit_list, bundle);
            item.setSelected(true);
            items.add(item);
        }
        // This tab's bundle omits "TYPE", while the view-survey tab below includes it. Both pass
        // "survey_for" 1 and the chemist id.
        if (PermissionChecks.hasPermission(context, Permission.CREATE_CUSTOMER_SURVEY_ANSWER)) {
            Bundle bundle = new Bundle();
            bundle.putInt("survey_for", 1);
            bundle.putLong("CHEMIST_ID", chemistId);
            TabItem item = new TabItem(R.string.menu_survey_add, R.drawable.ic_visit_list, R.id.dest_survey_list, bundle);
            item.setSelected(true);
            items.add(item);
        }
        if (PermissionChecks.hasPermission(context, Permission.VIEW_CUSTOMER_SURVEY_ANSWER)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putInt("survey_for", 1);
            bundle.putLong("CHEMIST_ID", chemistId);
            TabItem item = new TabItem(R.string.menu_survey_list, R.drawable.ic_visit_list, R.id.dest_survey_answer_list, bundle);
            item.setSelected(true);
            items.add(item);
        }
        return items;
    }
}
