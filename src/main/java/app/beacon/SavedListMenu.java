package app.beacon;

import android.content.Context;
import android.os.Bundle;

import app.domain.FeatureModule;
import app.domain.Permission;
import app.model.TabItem;

import com.dalveno.generic.ui.order.OrderOptionActivity;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries of the saved-info screen: the lists of records kept on the device until they are sent.
 */
public class SavedListMenu {
    /**
     * A null context yields an empty list.
     */
    public static List<TabItem> buildSavedMenuItems(Context context) {
        // Entries appear in the order of the checks below, and each is added at most once.
        List<TabItem> items = new ArrayList<>();
        if (context == null) {
            return items;
        }
        // Prescriptions need both the module and the permission. The entries below need only one
        // of the two.
        if (ModuleAccess.isModuleEnabled(context, FeatureModule.PRESCRIPTION)
                && PermissionChecks.hasPermission(context, Permission.CREATE_PRESCRIPTION)) {
            TabItem item = new TabItem(R.string.prescription_menu_saved_list, R.drawable.ic_prescription_list,
                    R.id.dest_saved_prescription_list);
            item.setSelected(true);
            items.add(item);
        }
        // Any one of the three survey-answer permissions shows the single survey entry.
        if (PermissionChecks.hasPermission(context, Permission.CREATE_CUSTOMER_SURVEY_ANSWER)
                || PermissionChecks.hasPermission(context, Permission.CREATE_SITE_SURVEY_ANSWER)
                || PermissionChecks.hasPermission(context, Permission.CREATE_DOCTOR_SURVEY_ANSWER)) {
            // every kind of survey draft: the list reads survey_for from its (empty) arguments
            TabItem item = new TabItem(R.string.menu_saved_survey_list, R.drawable.ic_visit_list,
                    R.id.dest_saved_survey_list, new Bundle());
            item.setSelected(true);
            items.add(item);
        }
        if (PermissionChecks.hasPermission(context, Permission.CREATE_DOCTOR_VISIT)) {
            TabItem item = new TabItem(R.string.doctor_visit_saved_list, R.drawable.ic_dcr_list_new,
                    R.id.dest_saved_doctor_visit_list);
            item.setSelected(true);
            items.add(item);
        }
        if (PermissionChecks.hasPermission(context, Permission.CREATE_ORDER)) {
            TabItem item = new TabItem(R.string.order_menu_saved_list, R.drawable.ic_order_list,
                    R.id.dest_saved_order_list);
            item.setSelected(true);
            items.add(item);
        }
        // Depends only on the ORDER module, so it can appear with or without the CREATE_ORDER
        // entry above. It opens an activity rather than a destination and is not marked selected.
        if (ModuleAccess.isModuleEnabled(context, FeatureModule.ORDER)) {
            // distributor and customer orders kept on the device: the order option screen in
            // saved-order mode
            Bundle bundle = new Bundle();
            // The key and value must be the ones OrderOptionActivity reads.
            bundle.putString("ORDER_TYPE", "SAVED_ORDER");
            items.add(new TabItem(R.string.menu_saved_order_option, R.drawable.ic_order_list, OrderOptionActivity.class, bundle, true));
        }
        if (PermissionChecks.hasPermission(context, Permission.CREATE_DOCTOR)) {
            // doctor drafts: the doctor list in its saved-doctors mode (TYPE 5)
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 5);
            TabItem item = new TabItem(R.string.doctor_menu_saved_list, R.drawable.ic_doctor_new,
                    R.id.dest_doctor_list, bundle);
            item.setSelected(true);
            items.add(item);
        }
        return items;
    }
}
