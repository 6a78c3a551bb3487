/*
 * Builds the report tab menu from the user's permissions. Each report adds one TabItem when the
 * user holds at least one of its permissions, and items are appended in a fixed order: order,
 * doctor order, doctor visit, prescription, expense claim, attendance. A null context yields an
 * empty list. A new list is built on each call.
 */
package app.beacon;

import android.content.Context;
import android.os.Bundle;

import app.domain.Permission;
import app.model.TabItem;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class ReportMenuFactory {

  public static List<TabItem> buildReportMenu(Context context) {
    List<TabItem> reportMenuItems = new ArrayList<>();
    if (context == null) {
      return reportMenuItems;
    }

    if (PermissionChecks.hasPermission(context, Permission.REPORT_ORDER_SUMMARY_BY_CHEMIST)
        || PermissionChecks.hasPermission(context, Permission.REPORT_ORDER_SUMMARY_BY_PRODUCT)) {
      Bundle args = new Bundle();
      // The order summary destination receives TYPE 0 in its argument Bundle.
      args.putInt("TYPE", 0);
      TabItem menuItem =
          new TabItem(
              R.string.order,
              R.drawable.ic_order_list_new,
              R.id.dest_order_summary,
              args);
      menuItem.setSelected(true);
      reportMenuItems.add(menuItem);
    }

    if (PermissionChecks.hasPermission(context, Permission.DOCTOR_ORDER_SUMMARY_REPORT)
        || PermissionChecks.hasPermission(context, Permission.REPORT_DOCTOR_ORDER_PRODUCT_SUMMARY)) {
      // An empty argument Bundle is attached here, whereas the next three items use the
      // constructor without arguments.
      Bundle args = new Bundle();
      TabItem menuItem =
          new TabItem(
              R.string.doctor_order,
              R.drawable.ic_order_list_new,
              R.id.dest_doctor_order_summary,
              args);
      menuItem.setSelected(true);
      reportMenuItems.add(menuItem);
    }

    if (PermissionChecks.hasPermission(context, Permission.REPORT_DCR_SUMMARY_BY_DOCTOR)
        || PermissionChecks.hasPermission(context, Permission.REPORT_DCR_SUMMARY_BY_PRODUCT)) {
      // Doctor visit, prescription and expense claim items need no arguments, so they use the
      // three-argument TabItem constructor.
      TabItem menuItem =
          new TabItem(
              R.string.doctor_visit,
              R.drawable.ic_dcr_list_new,
              R.id.dest_doctor_visit_summary);
      menuItem.setSelected(true);
      reportMenuItems.add(menuItem);
    }

    if (PermissionChecks.hasPermission(context, Permission.REPORT_MARKET_RX_CALENDAR)
        || PermissionChecks.hasPermission(context, Permission.REPORT_PRODUCT_RX_CALENDAR)) {
      TabItem menuItem =
          new TabItem(
              R.string.prescription,
              R.drawable.ic_prescription_list,
              R.id.dest_prescription_summary);
      menuItem.setSelected(true);
      reportMenuItems.add(menuItem);
    }

    if (PermissionChecks.hasPermission(context, Permission.REPORT_MONTHLY_TA_DA_AND_MILEAGE_OF_USER)) {
      TabItem menuItem =
          new TabItem(
              R.string.menu_expense_claim_summary,
              R.drawable.ic_expense_claim_list,
              R.id.dest_expense_claim_summary);
      menuItem.setSelected(true);
      reportMenuItems.add(menuItem);
    }

    if (PermissionChecks.hasPermission(context, Permission.REPORT_ATTENDANCE_SUMMARY_BY_MARKET)) {
      TabItem menuItem =
          new TabItem(
              R.string.menu_attendance_summary,
              R.drawable.ic_attendance,
              R.id.dest_attendance_summary);
      // Unlike the items above, the attendance item is added without setSelected(true).
      reportMenuItems.add(menuItem);
    }

    return reportMenuItems;
  }
}
