/*
 * Builds the per-doctor action menu, formats a doctor's name and code for display, and tests a
 * doctor's market periods for a closed flag. The doctor menu follows the same permission-gated
 * pattern as the main menu. Here every entry carries the doctor's id and is marked selected, and
 * there is no team variant.
 */
package app.beacon;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

import app.domain.Permission;
import app.util.CommonUtils;
import app.util.UiHelper;

public class MenuHelper {

    /**
     * Each permitted action adds one entry whose bundle carries DOCTOR_ID, so the destination is
     * scoped to that doctor. Most entries pass TYPE 1, and entries appear in check order, with
     * create actions placed before their lists.
     */
    public static List<app.model.TabItem> buildDoctorMenu(Context ctx, long doctorId) {
        List<app.model.TabItem> tabItemList = new ArrayList<>();
        // A null context returns an empty list before any permission is read.
        if (ctx == null) return tabItemList;

        if (PermissionChecks.hasPermission(ctx, Permission.CREATE_DOCTOR_VISIT)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("DOCTOR_ID", doctorId);
            app.model.TabItem item = new app.model.TabItem(R.string.doctor_menu_doctor_visit_create, R.drawable.ic_dcr_add, R.id.dest_doctor_visit_create, bundle);
            item.setSelected(true);
            tabItemList.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_DOCTOR_VISIT)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("DOCTOR_ID", doctorId);
            app.model.TabItem item = new app.model.TabItem(R.string.doctor_visit_list, R.drawable.ic_dcr_list_new, R.id.dest_doctor_visit_list, bundle);
            item.setSelected(true);
            tabItemList.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_DOCTOR_ORDER)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("DOCTOR_ID", doctorId);
            app.model.TabItem item = new app.model.TabItem(R.string.doctor_order_list, R.drawable.ic_order_list_new, R.id.dest_doctor_order_list, bundle);
            item.setSelected(true);
            tabItemList.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.CREATE_PRESCRIPTION)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("DOCTOR_ID", doctorId);
            app.model.TabItem item = new app.model.TabItem(R.string.doctor_menu_prescription_create, R.drawable.ic_add_prescription, R.id.dest_prescription_manage, bundle);
            item.setSelected(true);
            tabItemList.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_PRESCRIPTION)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("DOCTOR_ID", doctorId);
            app.model.TabItem item = new app.model.TabItem(R.string.prescription_menu_list, R.drawable.ic_prescription_list, R.id.dest_prescription_list, bundle);
            item.setSelected(true);
            tabItemList.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.CREATE_SEEN_RX)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("DOCTOR_ID", doctorId);
            app.model.TabItem item = new app.model.TabItem(R.string.menu_seen_rx_add, R.drawable.ic_dcr_add, R.id.dest_seen_rx_add, bundle);
            item.setSelected(true);
            tabItemList.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_SEEN_RX)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("DOCTOR_ID", doctorId);
            app.model.TabItem item = new app.model.TabItem(R.string.menu_seen_rx_list, R.drawable.ic_dcr_list_new, R.id.dest_seen_rx_list, bundle);
            item.setSelected(true);
            tabItemList.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_DOCTOR_VISIT_PLAN)) {
            Bundle bundle = new Bundle();
            bundle.putInt("TYPE", 1);
            bundle.putLong("DOCTOR_ID", doctorId);
            app.model.TabItem item = new app.model.TabItem(R.string.menu_doctor_visit_plan, R.drawable.ic_doctor_visit_plan, R.id.dest_doctor_visit_plan, bundle);
            item.setSelected(true);
            tabItemList.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.CREATE_DOCTOR_SURVEY_ANSWER)) {
            Bundle bundle = new Bundle();
            // The survey-add entry passes survey_for 3 and the doctor id but no TYPE, and it opens
            // the survey list destination rather than the answer list.
            bundle.putInt("survey_for", 3);
            bundle.putLong("DOCTOR_ID", doctorId);
            app.model.TabItem item = new app.model.TabItem(R.string.menu_survey_add, R.drawable.ic_visit_list, R.id.dest_survey_list, bundle);
            item.setSelected(true);
            tabItemList.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_DOCTOR_SURVEY_ANSWER)) {
            Bundle bundle = new Bundle();
            // Survey answers for a doctor pass TYPE 7, unlike the TYPE 1 used by the other entries
            // in this method.
            bundle.putInt("TYPE", 7);
            bundle.putInt("survey_for", 3);
            bundle.putLong("DOCTOR_ID", doctorId);
            app.model.TabItem item = new app.model.TabItem(R.string.menu_survey_list, R.drawable.ic_visit_list, R.id.dest_survey_answer_list, bundle);
            item.setSelected(true);
            tabItemList.add(item);
        }

        return tabItemList;
    }

    /**
     * A null contact leaves name and code null, and both go through nonEmptyOrDummy. The context
     * is dereferenced without a null check. Locale.US keeps the formatting independent of the
     * device locale.
     */
    public static String formatNameAndCode(Context ctx, app.model2.DoctorRowRecord contact) {
        String name = null, code = null;
        if (contact != null) {
            name = contact.getName();
            code = contact.getCode();
        }
        return String.format(
                java.util.Locale.US,
                ctx.getString(R.string.name_and_code_tv),
                UiHelper.nonEmptyOrDummy(ctx, name),
                UiHelper.nonEmptyOrDummy(ctx, code)
        );
    }

    /**
     * Scans the list and returns true at the first non-null record whose getClosed passes
     * CommonUtils.isTrue. Null records are skipped. For example, [null, closed false, closed true]
     * returns true at the third record. A list rejected by isNotEmpty gives false.
     */
    public static boolean containsEnabledItem(List<app.model2.PeriodRecord> pairs) {
        if (CommonUtils.isNotEmpty(pairs)) {
            for (app.model2.PeriodRecord pair : pairs) {
                if (pair != null) if (CommonUtils.isTrue(pair.getClosed()))
                    return true;
            }
        }
        return false;
    }

    /**
     * A null doctor gives false; otherwise its market list is checked with the method above.
     */
    public static boolean hasEnabledItem(app.model4.DoctorRecord doctor) {
        if (doctor == null) return false;
        return containsEnabledItem(doctor.getDoctorMarkets());
    }

}
