/*
 * Builds the ordered list of main-menu entries for the current user from preference-backed
 * permission checks, with the attendance and sales-document entries also needing their feature
 * module enabled. Most features yield a pair: an own entry, usually carrying TYPE 2, and a team
 * entry carrying TYPE 4, which is added only when UserSession.hasSubordinates reports true.
 * Entries point either at a navigation destination id with an optional argument bundle or at an
 * activity class. Entries appear in the same order as the checks. Visits and surveys first count
 * how many kinds the user may see, to choose between generic and kind-specific titles.
 */
package app.beacon;

import android.content.Context;
import android.os.Bundle;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

import app.domain.Permission;

import com.dalveno.generic.ui.delivery.DeliveryOptionActivity;
import com.dalveno.generic.ui.invoice.InvoiceOptionActivity;
import com.dalveno.generic.ui.order.OrderOptionActivity;
import com.dalveno.generic.ui.productReturn.ReturnOptionActivity;

/** Builds the main menu items based on the user's permissions. */
public class MenuBuilder {

    /**
     * Main menu items gated by permissions; team entries are only added when the user has subordinates.
     */
    public static List<app.model.TabItem> buildMainMenu(Context ctx) {

        // Entries are appended in the order of the checks below, so moving a block moves its entry
        // in the menu; nothing is sorted or de-duplicated afterwards.
        List<app.model.TabItem> d = new ArrayList<>();
        // With no context the method returns the empty list before any module, session or
        // permission lookup runs.
        if (ctx == null) return d;

        // Looked up once and reused as the extra condition on every team entry below, so the
        // session is consulted a single time per build.
        boolean isContractor = UserSession.hasSubordinates(ctx);

        // Kept in a local because both attendance blocks test the same module.
        app.domain.FeatureModule feature = app.domain.FeatureModule.USER_ATTENDANCE;
        // The attendance items (and the sales document items below) also need the module switched
        // on, in addition to the permission.
        if (ModuleAccess.isModuleEnabled(ctx, feature)
                && PermissionChecks.hasPermission(ctx, Permission.VIEW_ATTENDANCE)) {
            Bundle attendanceBundle = new Bundle();
            // The own attendance entry uses TYPE 2. The team entry below opens the same
            // destination with TYPE 3, so the two entries differ only in this value, title and
            // icon.
            attendanceBundle.putInt("TYPE", 2);
            d.add(new app.model.TabItem(
                    R.string.report_menu_attendance,
                    R.drawable.ic_attendance_list,
                    R.id.dest_attendance_monthly_report,
                    attendanceBundle
            ));
        }
        // Repeats both checks of the block above and adds the subordinate flag, so the team
        // attendance entry can only appear directly after the own one.
        if (ModuleAccess.isModuleEnabled(ctx, feature)
                && PermissionChecks.hasPermission(ctx, Permission.VIEW_ATTENDANCE) && isContractor) {
            Bundle attendanceTeamBundle = new Bundle();
            attendanceTeamBundle.putInt("TYPE", 3);
            d.add(new app.model.TabItem(
                    R.string.report_menu_team_attendance,
                    R.drawable.ic_team_attendance_list,
                    R.id.dest_attendance_monthly_report,
                    attendanceTeamBundle
            ));
        }

        // ---- Orders ----
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_ORDER)) {
            Bundle b = new Bundle(); b.putInt("TYPE", 2);
            // Uses the constructor form with a literal true before the destination id. Most other
            // entries use the four-argument form and then call setSelected(true).
            d.add(new app.model.TabItem(R.string.order_menu_list, R.drawable.ic_order_list_new, true, R.id.dest_order_list, b));
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_DOCTOR_ORDER)) {
            Bundle b = new Bundle(); b.putInt("TYPE", 2);
            app.model.TabItem item = new app.model.TabItem(R.string.doctor_order_menu_list, R.drawable.ic_order_list_new, R.id.dest_doctor_order_list, b);
            item.setSelected(true);
            d.add(item);
        }

        // Opens the same order-list destination as the own entry, told apart only by TYPE 4 in
        // place of 2.
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_ORDER) && isContractor) {
            Bundle b = new Bundle(); b.putInt("TYPE", 4);
            app.model.TabItem item = new app.model.TabItem(R.string.order_menu_team_list, R.drawable.ic_order_list_new, R.id.dest_order_list, b);
            item.setSelected(true);
            d.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_DOCTOR_VISIT)) {
            // No bundle is passed, so the doctor visit list receives no TYPE here, while the team
            // entry below passes TYPE 4 to the same destination.
            d.add(new app.model.TabItem(R.string.doctor_visit_list, R.drawable.ic_dcr_list_new, true, R.id.dest_doctor_visit_list));
        }

        // Gated on VIEW_DOCTOR_VISIT plus subordinates; a user without that permission gets
        // neither the own nor the team entry.
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_DOCTOR_VISIT) && isContractor) {
            Bundle b = new Bundle(); b.putInt("TYPE", 4);
            app.model.TabItem item = new app.model.TabItem(R.string.doctor_visit_team_list, R.drawable.ic_dcr_list_new, R.id.dest_doctor_visit_list, b);
            item.setSelected(true);
            d.add(item);
        }

        // ---- Prescriptions ----
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_PRESCRIPTION)) {
            // Like the doctor visit list, the own prescription entry carries no bundle; only its
            // team counterpart passes a TYPE.
            d.add(new app.model.TabItem(R.string.prescription_menu_list, R.drawable.ic_prescription_list, true, R.id.dest_prescription_list));
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_PRESCRIPTION) && isContractor) {
            Bundle b = new Bundle(); b.putInt("TYPE", 4);
            app.model.TabItem item = new app.model.TabItem(R.string.prescription_menu_team_list, R.drawable.ic_prescription_list, R.id.dest_prescription_list, b);
            item.setSelected(true);
            d.add(item);
        }

        // Seen-Rx entries follow the usual pairing: TYPE 2 for the own list, TYPE 4 below for the
        // team list, both to the same destination.
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_SEEN_RX)) {
            Bundle b = new Bundle(); b.putInt("TYPE", 2);
            app.model.TabItem item = new app.model.TabItem(R.string.menu_seen_rx_list, R.drawable.ic_dcr_list_new, R.id.dest_seen_rx_list, b);
            item.setSelected(true);
            d.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_SEEN_RX) && isContractor) {
            Bundle b = new Bundle(); b.putInt("TYPE", 4);
            app.model.TabItem item = new app.model.TabItem(R.string.menu_team_seen_rx_list, R.drawable.ic_dcr_list_new, R.id.dest_seen_rx_list, b);
            item.setSelected(true);
            d.add(item);
        }

        // ---- Leaves ----
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_LEAVE)) {
            // Own leave list, TYPE 2; the team variant below needs VIEW_LEAVE as well as
            // subordinates.
            Bundle b = new Bundle(); b.putInt("TYPE", 2);
            app.model.TabItem item = new app.model.TabItem(R.string.leave_list, R.drawable.ic_leave_list, R.id.dest_leave_list, b);
            item.setSelected(true);
            d.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_LEAVE) && isContractor) {
            Bundle b = new Bundle(); b.putInt("TYPE", 4);
            app.model.TabItem item = new app.model.TabItem(R.string.leave_list_team, R.drawable.ic_leave_list, R.id.dest_leave_list, b);
            item.setSelected(true);
            d.add(item);
        }

        // ---- Weekend requests (team) ----
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_WEEKEND_REQUEST) && isContractor) {
            // Weekend requests have only a team entry with no own counterpart, and it passes TYPE
            // 1 rather than the 4 used by the other team entries.
            Bundle b = new Bundle(); b.putInt("TYPE", 1);
            app.model.TabItem item = new app.model.TabItem(R.string.menu_team_weekend, R.drawable.ic_leave_list, R.id.dest_weekend_request_list, b);
            item.setSelected(true);
            d.add(item);
        }

        // ---- Payments ----
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_PAYMENT)) {
            // Own payment list with TYPE 2; the block after it adds the team list with TYPE 4 when
            // the user has subordinates.
            Bundle b = new Bundle(); b.putInt("TYPE", 2);
            app.model.TabItem item = new app.model.TabItem(R.string.menu_payment_list, R.drawable.ic_payment_list_new, R.id.dest_payment_list, b);
            item.setSelected(true);
            d.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_PAYMENT) && isContractor) {
            Bundle b = new Bundle(); b.putInt("TYPE", 4);
            app.model.TabItem item = new app.model.TabItem(R.string.menu_team_payment_list, R.drawable.ic_payment_list_new, R.id.dest_payment_list, b);
            item.setSelected(true);
            d.add(item);
        }

        // ---- Distributor and customer orders, invoices, deliveries and returns ----
        // Each opens its option screen (an activity); the order screen is told it comes from here.
        if (ModuleAccess.isModuleEnabled(ctx, app.domain.FeatureModule.ORDER)
                && (PermissionChecks.hasPermission(ctx, Permission.VIEW_PRIMARY_ORDER)
                || PermissionChecks.hasPermission(ctx, Permission.VIEW_SECONDARY_ORDER))) {
            // The order option screen gets a string ORDER_TYPE argument instead of the integer
            // TYPE used by the destination entries.
            Bundle b = new Bundle(); b.putString("ORDER_TYPE", "ORDER_HISTORY_FROM_REPORT");
            // This constructor takes an activity class, so the entry starts OrderOptionActivity
            // rather than navigating to a destination id.
            d.add(new app.model.TabItem(R.string.menu_order_option, R.drawable.ic_order_list_new, OrderOptionActivity.class, b, true));
        }

        // Either invoice permission is enough, but only when the INVOICE module is on. For
        // example, with the module off, holding both permissions still adds no invoice entry.
        if (ModuleAccess.isModuleEnabled(ctx, app.domain.FeatureModule.INVOICE)
                && (PermissionChecks.hasPermission(ctx, Permission.VIEW_DISTRIBUTOR_INVOICE)
                || PermissionChecks.hasPermission(ctx, Permission.VIEW_CUSTOMER_RETAILER_INVOICE))) {
            // The invoice option screen is opened with a null bundle, so it receives no arguments
            // from this menu.
            d.add(new app.model.TabItem(R.string.title_activity_invoice_option, R.drawable.ic_order_list, InvoiceOptionActivity.class, null, true));
        }

        // Same shape as the invoice check: the DELIVERY module must be enabled and at least one of
        // the two delivery permissions held.
        if (ModuleAccess.isModuleEnabled(ctx, app.domain.FeatureModule.DELIVERY)
                && (PermissionChecks.hasPermission(ctx, Permission.VIEW_DISTRIBUTOR_DELIVERY)
                || PermissionChecks.hasPermission(ctx, Permission.VIEW_CUSTOMER_DELIVERY))) {
            d.add(new app.model.TabItem(R.string.menu_delivery_option, R.drawable.ic_distributor, DeliveryOptionActivity.class, null, true));
        }

        // Returns follow the same rule with the RETURN module and the distributor or customer
        // return permission.
        if (ModuleAccess.isModuleEnabled(ctx, app.domain.FeatureModule.RETURN)
                && (PermissionChecks.hasPermission(ctx, Permission.VIEW_DISTRIBUTOR_RETURN)
                || PermissionChecks.hasPermission(ctx, Permission.VIEW_CUSTOMER_RETURN))) {
            d.add(new app.model.TabItem(R.string.menu_return_option, R.drawable.ic_return, ReturnOptionActivity.class, null, true));
        }

        // ---- Stock ----
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_STOCK)) {
            // Stock entries carry no bundle and have no team variants, whatever the subordinate
            // flag.
            d.add(new app.model.TabItem(R.string.menu_stock, R.drawable.ic_stock, true, R.id.dest_stock_list));
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_SAMPLE_STOCK)) {
            d.add(new app.model.TabItem(R.string.menu_sample_stock, R.drawable.ic_stock, true, R.id.dest_sample_stock_list));
        }

        // The usage report is gated by its own permission, independent of VIEW_SAMPLE_STOCK, so it
        // can appear without the sample stock list.
        if (PermissionChecks.hasPermission(ctx, Permission.SAMPLE_STOCK_USAGE_REPORT)) {
            d.add(new app.model.TabItem(R.string.menu_sample_stock_usage, R.drawable.ic_stock, true, R.id.dest_sample_stock_usage_report));
        }

        // ---- TA/DA & expense/mileage ----
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_TA_DA_CLAIM)) {
            Bundle b = new Bundle(); b.putInt("TYPE", 2);
            // Own TA/DA claim list with TYPE 2; its team entry follows with TYPE 4.
            app.model.TabItem item = new app.model.TabItem(R.string.menu_ta_da_claim_list, R.drawable.ic_ta_da_list, R.id.dest_ta_da_claim_list, b);
            item.setSelected(true);
            d.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_TA_DA_CLAIM) && isContractor) {
            Bundle b = new Bundle(); b.putInt("TYPE", 4);
            app.model.TabItem item = new app.model.TabItem(R.string.menu_team_ta_da_claim_list, R.drawable.ic_ta_da_list, R.id.dest_ta_da_claim_list, b);
            item.setSelected(true);
            d.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_MILEAGE_CLAIM)) {
            // Mileage claims repeat the pairing: TYPE 2 here, TYPE 4 in the next block for the
            // team.
            Bundle b = new Bundle(); b.putInt("TYPE", 2);
            app.model.TabItem item = new app.model.TabItem(R.string.menu_mileage_claim_list, R.drawable.ic_mileage_claim_list, R.id.dest_mileage_claim_list, b);
            item.setSelected(true);
            d.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_MILEAGE_CLAIM) && isContractor) {
            Bundle b = new Bundle(); b.putInt("TYPE", 4);
            app.model.TabItem item = new app.model.TabItem(R.string.menu_team_mileage_claim_list, R.drawable.ic_mileage_claim_list, R.id.dest_mileage_claim_list, b);
            item.setSelected(true);
            d.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_EXPENSE_CLAIM)) {
            // Expense claims use the same TYPE 2 and TYPE 4 pair on one destination.
            Bundle b = new Bundle(); b.putInt("TYPE", 2);
            app.model.TabItem item = new app.model.TabItem(R.string.menu_expense_claim_list, R.drawable.ic_expense_claim_list, R.id.dest_expense_claim_list, b);
            item.setSelected(true);
            d.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_EXPENSE_CLAIM) && isContractor) {
            Bundle b = new Bundle(); b.putInt("TYPE", 4);
            app.model.TabItem item = new app.model.TabItem(R.string.menu_team_expense_claim_list, R.drawable.ic_expense_claim_list, R.id.dest_expense_claim_list, b);
            item.setSelected(true);
            d.add(item);
        }

        // ---- Visits ----
        // With more than one visit kind available, titles name the target kind.
        int visitMenuCount = 0;
        // First pass only counts the permitted visit kinds, because the titles chosen below depend
        // on the total. For example, with both chemist and site permissions the count is 2 and
        // each entry names its kind; with only one it is 1 and the generic title is used.
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_VISIT_FOR_CHEMIST)) visitMenuCount++;
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_VISIT_FOR_SITE)) visitMenuCount++;

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_VISIT_FOR_CHEMIST)) {
            // visit_for 1 marks the chemist entries and visit_for 2 the site entries. All four
            // visit entries share one destination and differ only by this value and TYPE.
            Bundle b = new Bundle(); b.putInt("TYPE", 2); b.putInt("visit_for", 1);
            app.model.TabItem item = new app.model.TabItem(
                    visitMenuCount > 1 ? R.string.menu_visit_list_for_chemist : R.string.menu_visit_list,
                    R.drawable.ic_visit_list, R.id.dest_visit_list, b);
            item.setSelected(true);
            d.add(item);
        }

        // The team chemist title follows the same rule: kind-specific only when the count exceeds
        // 1.
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_VISIT_FOR_CHEMIST) && isContractor) {
            Bundle b = new Bundle(); b.putInt("TYPE", 4); b.putInt("visit_for", 1);
            app.model.TabItem item = new app.model.TabItem(
                    visitMenuCount > 1 ? R.string.menu_team_visit_list_for_chemist : R.string.menu_team_visit_list,
                    R.drawable.ic_visit_list, R.id.dest_visit_list, b);
            item.setSelected(true);
            d.add(item);
        }

        // The site entries mirror the chemist ones with visit_for 2. When site is the only
        // permitted kind, they get the same generic titles as a lone chemist kind would.
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_VISIT_FOR_SITE)) {
            Bundle b = new Bundle(); b.putInt("TYPE", 2); b.putInt("visit_for", 2);
            app.model.TabItem item = new app.model.TabItem(
                    visitMenuCount > 1 ? R.string.menu_visit_list_for_site : R.string.menu_visit_list,
                    R.drawable.ic_visit_list, R.id.dest_visit_list, b);
            item.setSelected(true);
            d.add(item);
        }

        // The team site entry needs both VIEW_VISIT_FOR_SITE and subordinates, and takes its title
        // from the same count.
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_VISIT_FOR_SITE) && isContractor) {
            Bundle b = new Bundle(); b.putInt("TYPE", 4); b.putInt("visit_for", 2);
            app.model.TabItem item = new app.model.TabItem(
                    visitMenuCount > 1 ? R.string.menu_team_visit_list_for_site : R.string.menu_team_visit_list,
                    R.drawable.ic_visit_list, R.id.dest_visit_list, b);
            item.setSelected(true);
            d.add(item);
        }

        // ---- Surveys ----
        int surveyMenuCount = 0;
        // The survey count spans four permissions, VIEW_TEAM_SURVEY_ANSWER included. For example,
        // customer plus doctor gives 2, so every survey title names its kind, while any single
        // permission gives 1 and the generic survey titles.
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_CUSTOMER_SURVEY_ANSWER)) surveyMenuCount++;
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_SITE_SURVEY_ANSWER)) surveyMenuCount++;
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_DOCTOR_SURVEY_ANSWER)) surveyMenuCount++;
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_TEAM_SURVEY_ANSWER)) surveyMenuCount++;

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_CUSTOMER_SURVEY_ANSWER)) {
            // survey_for takes 1 to 4 across the blocks, matching customer, site, doctor and team
            // permissions in that order. The value-1 entry is titled with the chemist strings.
            Bundle b = new Bundle(); b.putInt("TYPE", 2); b.putInt("survey_for", 1);
            app.model.TabItem item = new app.model.TabItem(
                    surveyMenuCount > 1 ? R.string.menu_survey_list_for_chemist : R.string.menu_survey_list,
                    R.drawable.ic_visit_list, R.id.dest_survey_answer_list, b);
            item.setSelected(true);
            d.add(item);
        }

        // The team customer survey entry passes TYPE 4 and survey_for 1 to the same answer-list
        // destination.
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_CUSTOMER_SURVEY_ANSWER) && isContractor) {
            Bundle b = new Bundle(); b.putInt("TYPE", 4); b.putInt("survey_for", 1);
            app.model.TabItem item = new app.model.TabItem(
                    surveyMenuCount > 1 ? R.string.menu_team_survey_list_for_chemist : R.string.menu_team_survey_list,
                    R.drawable.ic_visit_list, R.id.dest_survey_answer_list, b);
            item.setSelected(true);
            d.add(item);
        }

        // Site survey answers use survey_for 2, with the title rule unchanged.
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_SITE_SURVEY_ANSWER)) {
            Bundle b = new Bundle(); b.putInt("TYPE", 2); b.putInt("survey_for", 2);
            app.model.TabItem item = new app.model.TabItem(
                    surveyMenuCount > 1 ? R.string.menu_survey_list_for_site : R.string.menu_survey_list,
                    R.drawable.ic_visit_list, R.id.dest_survey_answer_list, b);
            item.setSelected(true);
            d.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_SITE_SURVEY_ANSWER) && isContractor) {
            Bundle b = new Bundle(); b.putInt("TYPE", 4); b.putInt("survey_for", 2);
            app.model.TabItem item = new app.model.TabItem(
                    surveyMenuCount > 1 ? R.string.menu_team_survey_list_for_site : R.string.menu_team_survey_list,
                    R.drawable.ic_visit_list, R.id.dest_survey_answer_list, b);
            item.setSelected(true);
            d.add(item);
        }

        // Doctor survey answers use survey_for 3, the same value the doctor menu in MenuHelper
        // passes.
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_DOCTOR_SURVEY_ANSWER)) {
            Bundle b = new Bundle(); b.putInt("TYPE", 2); b.putInt("survey_for", 3);
            app.model.TabItem item = new app.model.TabItem(
                    surveyMenuCount > 1 ? R.string.menu_survey_list_for_doctor : R.string.menu_survey_list,
                    R.drawable.ic_visit_list, R.id.dest_survey_answer_list, b);
            item.setSelected(true);
            d.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_DOCTOR_SURVEY_ANSWER) && isContractor) {
            Bundle b = new Bundle(); b.putInt("TYPE", 4); b.putInt("survey_for", 3);
            app.model.TabItem item = new app.model.TabItem(
                    surveyMenuCount > 1 ? R.string.menu_team_survey_list_for_doctor : R.string.menu_team_survey_list,
                    R.drawable.ic_visit_list, R.id.dest_survey_answer_list, b);
            item.setSelected(true);
            d.add(item);
        }

        // VIEW_TEAM_SURVEY_ANSWER adds an own entry with survey_for 4. The block below adds a
        // second, TYPE 4 entry when the user also has subordinates.
        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_TEAM_SURVEY_ANSWER)) {
            Bundle b = new Bundle(); b.putInt("TYPE", 2); b.putInt("survey_for", 4);
            app.model.TabItem item = new app.model.TabItem(
                    surveyMenuCount > 1 ? R.string.menu_survey_list_for_employee : R.string.menu_survey_list,
                    R.drawable.ic_visit_list, R.id.dest_survey_answer_list, b);
            item.setSelected(true);
            d.add(item);
        }

        if (PermissionChecks.hasPermission(ctx, Permission.VIEW_TEAM_SURVEY_ANSWER) && isContractor) {
            Bundle b = new Bundle(); b.putInt("TYPE", 4); b.putInt("survey_for", 4);
            app.model.TabItem item = new app.model.TabItem(
                    surveyMenuCount > 1 ? R.string.menu_team_survey_list_for_employee : R.string.menu_team_survey_list,
                    R.drawable.ic_visit_list, R.id.dest_survey_answer_list, b);
            item.setSelected(true);
            d.add(item);
        }

        // Can be empty when no check passes; callers get a list, never null.
        return d;
    }
}
