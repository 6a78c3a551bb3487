/*
 * Maps Android layout resource ids to data binding classes and builds the binding for an inflated
 * root view. A static table turns each R.layout id into a sequential code from 1 to 282.
 * getDataBinder looks up that code, reads the root view's tag and hands both to one of six
 * createBindingGroup methods, chosen by which block of fifty the code falls in. That method checks
 * the tag against the single string expected for that layout before constructing the binding. An
 * unknown layout id gives null, a missing tag throws RuntimeException, a wrong tag throws
 * IllegalArgumentException, and collectDependencies adds the library's base-adapter mapper.
 */
package com.dalveno.generic;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ApproveLayoutBinding;
import app.databinding.ShiftAttendanceBinding;
import app.databinding.AttendanceDetailBinding;
import app.databinding.CollapsibleListBinding;
import app.databinding.UserAttendanceBindingImpl;
import app.databinding.AttendanceMonthlyReportFilterDialogFragmentBindingImpl;
import app.databinding.AttendanceMonthlyReportFragmentBinding;
import app.databinding.AttendanceSummaryBinding;
import app.databinding.AttendanceSummaryItemBinding;
import app.databinding.AttendanceSummaryFilterDialogFragmentBinding;
import app.databinding.AttendanceSummaryFragmentBinding;
import app.databinding.PercentBinding;
import app.databinding.CampaignListFragmentBinding;
import app.databinding.CampaignItemBinding;
import app.databinding.CampaignSelectionDialogBinding;
import app.databinding.ChamberDetailsFragmentBinding;
import app.databinding.ChamberListFragmentBinding;
import app.databinding.ChamberListItemBinding;
import app.databinding.ImageAddFormBinding;
import app.databinding.ChamberWithAddressListItemBinding;
import app.databinding.ChangePasswordFragmentBinding;
import app.databinding.ChemistApprovalBinding;
import app.databinding.ChemistDetailsLayoutBinding;
import app.databinding.ChemistLayoutBinding;
import app.databinding.MarketSegmentBinding;
import app.databinding.RefreshListBinding;
import app.databinding.ChemistItemBinding;
import app.databinding.ChemistEditBinding;
import app.databinding.ChemistSubSegmentListItemBinding;
import app.databinding.ChemistSubSegmentManageFragmentBinding;
import app.databinding.CommonDialogFragmentBinding;
import app.databinding.CommonDialogListItemBindingImpl;
import app.databinding.DailySalesTargetAchievementFragmentBinding;
import app.databinding.DailySalesTargetListItemBinding;
import app.databinding.DateItemBinding;
import app.databinding.DeliveryDateLayoutBinding;
import app.databinding.DialogTopLayoutBinding;
import app.databinding.DoctorDetailBindingImpl;
import app.databinding.DoctorListDialogFragmentBinding;
import app.databinding.FilterFragmentBinding;
import app.databinding.DoctorListFragmentBinding;
import app.databinding.DoctorListItemBinding;
import app.databinding.DoctorDetailsBinding;
import app.databinding.IxteBexDetailsFragmentBinding;
import app.databinding.DoctorOrderDetailsListItemBindingImpl;
import app.databinding.IxteBexListFilterDialogFragmentBinding;
import app.databinding.RecyclerViewBinding;
import app.databinding.IxteBexItemBinding;
import app.databinding.IxteBexSummaryByDoctorFragmentBinding;
import app.databinding.IxteBexSummaryByDoctorListItemBindingImpl;
import app.databinding.ProductSummaryBinding;
import app.databinding.IxteBexSummaryByProductListItemBinding;
import app.databinding.DateRangeFilterBinding;
import app.databinding.IxteBexSummaryFragmentBinding;
import app.databinding.VisitFormBinding;
import app.databinding.DoctorVisitDetailBinding;
import app.databinding.DoctorVisitDetailsListItemBinding;
import app.databinding.DoctorVisitListFilterDialogFragmentBinding;
import app.databinding.DoctorVisitListFragmentBinding;
import app.databinding.ItemTextBinding;
import app.databinding.DoctorVisitItemBinding;
import app.databinding.DoctorVisitPlanDetailsFragmentBinding;
import app.databinding.DoctorVisitPlanDetailsItemBindingImpl;
import app.databinding.PairSectionBindingImpl;
import app.databinding.DoctorVisitPlanFragmentBinding;
import app.databinding.CheckableItemBindingImpl;
import app.databinding.DoctorVisitPlanManageFragmentBinding;
import app.databinding.ProductBrandListBinding;
import app.databinding.ProductBrandCalendarBinding;
import app.databinding.DoctorVisitSummaryByDoctorFragmentBinding;
import app.databinding.DoctorVisitSummaryByDoctorListItemBinding;
import app.databinding.DoctorVisitSummaryByProductFragmentBinding;
import app.databinding.DcrSummaryItemBinding;
import app.databinding.PlanFragmentBindingImpl;
import app.databinding.DoctorVisitSummaryFragmentBinding;
import app.databinding.ExamAnswerListFragmentBinding;
import app.databinding.ExamAnswerListItemBindingImpl;
import app.databinding.ExamDetailsFragmentBinding;
import app.databinding.ListItemBinding;
import app.databinding.ExamListItemBinding;
import app.databinding.SurveySummaryBinding;
import app.databinding.SurveyQuestionBinding;
import app.databinding.LanteRixDetailBinding;
import app.databinding.LanteRixListFilterDialogFragmentBinding;
import app.databinding.LanteRixListFragmentBinding;
import app.databinding.LanteRixItemBinding;
import app.databinding.ExpenseFormBinding;
import app.databinding.LanteRixSummaryDailyItemBinding;
import app.databinding.LanteRixSummaryDailyTotalBinding;
import app.databinding.ThreeFragmentBindingImpl;
import app.databinding.LanteRixSummaryFragmentBinding;
import app.databinding.MonthlyAllowanceItemBinding;
import app.databinding.SyvaNorDetailsFragmentBinding;
import app.databinding.SyvaNorListFilterDialogFragmentBinding;
import app.databinding.FieldForceListFragmentBindingImpl;
import app.databinding.SyvaNorListItemBinding;
import app.databinding.DownloadButtonBinding;
import app.databinding.FileLayoutBinding;
import app.databinding.FilterCheckboxLayoutBindingImpl;
import app.databinding.DateRangeBinding;
import app.databinding.FilterMonthYearLayoutBinding;
import app.databinding.SpinnerBinding;
import app.databinding.ApprovalStatusBinding;
import app.databinding.CancelDoneBinding;
import app.databinding.FragmentDashboardBinding;
import app.databinding.ImageCardBinding;
import app.databinding.ImageLayoutBinding;
import app.databinding.TwoTextBinding;
import app.databinding.LeafMarketListItemBinding;
import app.databinding.LeaveDetailBinding;
import app.databinding.LeaveListFilterDialogFragmentBinding;
import app.databinding.ListWithFabBinding;
import app.databinding.UserLeaveBindingImpl;
import app.databinding.LeaveRequestFragmentBinding;
import app.databinding.CardCountBinding;
import app.databinding.ProgressOverlayBinding;
import app.databinding.MarketFragmentBinding;
import app.databinding.MarketLevelFragmentBindingImpl;
import app.databinding.FragmentBinding;
import app.databinding.MarketListFragmentBinding;
import app.databinding.ItemImageBindingImpl;
import app.databinding.MarketManageFragmentBinding;
import app.databinding.MarketProductTargetBinding;
import app.databinding.MarketProductSalesTargetAchievementFragmentBinding;
import app.databinding.ProductTargetListBinding;
import app.databinding.MarketSalesBinding;
import app.databinding.MarketProductSalesTargetListItemBinding;
import app.databinding.MarketTargetBinding;
import app.databinding.MarketSalesTargetAchievementFragmentBinding;
import app.databinding.MarketSalesTargetBinding;
import app.databinding.DoctorFilterBinding;
import app.databinding.RemovableItemBinding;
import app.databinding.SyveZaAddFragmentBinding;
import app.databinding.SyveZaDetailBinding;
import app.databinding.SyveZaListFilterDialogFragmentBinding;
import app.databinding.SyveZaBinding;
import app.databinding.SyveZaItemBindingImpl;
import app.databinding.CalendarBindingImpl;
import app.databinding.MarketTitleBinding;
import app.databinding.MultipleMarketWithCategoryFragmentBinding;
import app.databinding.NoDataBinding;
import app.databinding.NoticeDetailsFragmentBinding;
import app.databinding.RecyclerOnlyBinding;
import app.databinding.NoticeBoardBinding;
import app.databinding.OrderOfferBindingImpl;
import app.databinding.OrderDetailBinding;
import app.databinding.OrderDetailItemBinding;
import app.databinding.OrderListFilterDialogFragmentBinding;
import app.databinding.OrderListBinding;
import app.databinding.OrderItemBindingImpl;
import app.databinding.AmountFormBinding;
import app.databinding.OrderManageBinding;
import app.databinding.OrderManageProductLayoutBinding;
import app.databinding.TotalsBinding;
import app.databinding.OrderProductDialogFragmentBinding;
import app.databinding.CommonCodeItemBinding;
import app.databinding.OrderSummaryBinding;
import app.databinding.OrderSummaryByChemistListItemBindingImpl;
import app.databinding.ChartDateRangeBinding;
import app.databinding.PieChartBindingImpl;
import app.databinding.OrderSummaryByProductListItemBinding;
import app.databinding.OrderSummaryFilterDialogFragmentBindingImpl;
import app.databinding.ViewPagerBindingImpl;
import app.databinding.PaymentDetailBinding;
import app.databinding.FilterLayoutBindingImpl;
import app.databinding.PaymentListFragmentBinding;
import app.databinding.PaymentBinding;
import app.databinding.PaymentManageFragmentBinding;
import app.databinding.PrescriptionDetailBinding;
import app.databinding.PrescriptionFilterBinding;
import app.databinding.ListSummaryBinding;
import app.databinding.PrescriptionBindingImpl;
import app.databinding.FormBindingImpl;
import app.databinding.PrescriptionOptionFragmentBinding;
import app.databinding.PrescriptionSavedListBindingImpl;
import app.databinding.InstituteDoctorBinding;
import app.databinding.PrescriptionSummaryByMarketFragmentBinding;
import app.databinding.MarketRxBinding;
import app.databinding.DcrOrRxCalendarBinding;
import app.databinding.PrescriptionSummaryByProductListItemBinding;
import app.databinding.PrescriptionSummaryByTypeFragmentBinding;
import app.databinding.MarketRxByRxFromBinding;
import app.databinding.MarketFilterBinding;
import app.databinding.TabPagerBindingImpl;
import app.databinding.SearchDialogBinding;
import app.databinding.CheckBoxBindingImpl;
import app.databinding.ProductBrandItemBinding;
import app.databinding.ProductDetailBinding;
import app.databinding.ListSummaryBindingImpl;
import app.databinding.ProductListItemBinding;
import app.databinding.ProductQuantityDialogFragmentBindingImpl;
import app.databinding.CodeItemBinding;
import app.databinding.ProductQuantityListItemBinding;
import app.databinding.ProductTargetFragmentBinding;
import app.databinding.UserProfileBinding;
import app.databinding.QuarterTargetFilterDialogFragmentBinding;
import app.databinding.FilterScrollBinding;
import app.databinding.VeldeTroAllocationListFragmentBinding;
import app.databinding.VeldeTroAllocationListItemBinding;
import app.databinding.TwoSectionBindingImpl;
import app.databinding.SampleStockListFragmentBindingImpl;
import app.databinding.VeldeTroItemBinding;
import app.databinding.VeldeTroUsageListFilterDialogFragmentBinding;
import app.databinding.VeldeTroUsageListFragmentBinding;
import app.databinding.VeldeTroUsageItemBinding;
import app.databinding.SavedDoctorVisitListFragmentBindingImpl;
import app.databinding.SavedDoctorVisitListItemBinding;
import app.databinding.PrescriptionListBinding;
import app.databinding.SavedOrderListItemBinding;
import app.databinding.RecyclerCountBinding;
import app.databinding.SavedSurveyListItemBinding;
import app.databinding.SynoRioAddFragmentBinding;
import app.databinding.RxSeenDetailBinding;
import app.databinding.SynoRioDetailBinding;
import app.databinding.FilterMarketFragmentBindingImpl;
import app.databinding.SynoRioListFragmentBinding;
import app.databinding.SynoRioListItemBinding;
import app.databinding.RootLayoutBinding;
import app.databinding.SettingsFragmentBinding;
import app.databinding.SiteAddFragmentBinding;
import app.databinding.SiteDetailBinding;
import app.databinding.SiteLayoutBinding;
import app.databinding.SiteListFilterDialogFragmentBinding;
import app.databinding.SiteListFragmentBinding;
import app.databinding.SiteListItemBinding;
import app.databinding.ImageAddBinding;
import app.databinding.SpinnerLayoutBinding;
import app.databinding.StockListFilterDialogFragmentBinding;
import app.databinding.StockListFragmentBinding;
import app.databinding.StockListItemBinding;
import app.databinding.SurveyFilterBinding;
import app.databinding.SurveyAnswerListFragmentBinding;
import app.databinding.SurveyAnswerListItemBinding;
import app.databinding.SurveyDetailBinding;
import app.databinding.SurveyFileLayoutBinding;
import app.databinding.SurveyImageLayoutBinding;
import app.databinding.SurveyListFragmentBinding;
import app.databinding.SurveyListItemBinding;
import app.databinding.ApprovalActionsBindingImpl;
import app.databinding.SurveyQuestionLayoutBinding;
import app.databinding.SyncListItemBinding;
import app.databinding.PelreRaDetailsFragmentBinding;
import app.databinding.PelreRaFragmentBinding;
import app.databinding.TaDaClaimListFilterDialogFragmentBindingImpl;
import app.databinding.PelreRaListFragmentBinding;
import app.databinding.PelreRaBindingImpl;
import app.databinding.FilterBinding;
import app.databinding.TargetFragmentBindingImpl;
import app.databinding.TextInputDoubleLayoutBinding;
import app.databinding.TextInputIntLayoutBinding;
import app.databinding.TextInputLayoutBinding;
import app.databinding.CardItemBinding;
import app.databinding.TitleListLayoutBinding;
import app.databinding.TodaysTaskDoctorVisitPlanItemBinding;
import app.databinding.DoctorVisitPlanBinding;
import app.databinding.ZaltaRoDetailsFragmentBinding;
import app.databinding.ZaltaRoItemBinding;
import app.databinding.ZaltaRoFilterDialogFragmentBinding;
import app.databinding.ZaltaRoListBinding;
import app.databinding.DateTextBinding;
import app.databinding.ZaltaRoManageFragmentBinding;
import app.databinding.TrainingActivityListItemBinding;
import app.databinding.TrainingDetailsFragmentBinding;
import app.databinding.TrainingListFragmentBinding;
import app.databinding.TrainingItemBinding;
import app.databinding.UpdateAttendanceLocationFragmentBinding;
import app.databinding.UpdateLocationAndImageFragmentBinding;
import app.databinding.DateRangeChartBinding;
import app.databinding.UserLeaveReportFragmentBinding;
import app.databinding.ViewDateRangeLayoutBinding;
import app.databinding.VisitDetailBinding;
import app.databinding.ActionBarBindingImpl;
import app.databinding.ListBinding;
import app.databinding.VisitListItemBinding;
import app.databinding.VisitManageFragmentBinding;
import app.databinding.VisitMapFragmentBinding;
import app.databinding.WeekdaysListItemBinding;
import app.databinding.WeekendRequestBinding;
import app.databinding.WeekendManageFragmentBindingImpl;
import app.databinding.WeekendRequestListFilterDialogFragmentBinding;
import app.databinding.FabListBindingImpl;
import app.databinding.WeekendRequestListItemBinding;

/**
 * Extends the androidx DataBinderMapper contract. An instance holds no fields of its own; all
 * lookup state is the static table below, filled once when the class is initialised. So every
 * instance gives the same answer for the same layout id, view tag and component.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by R.layout resource id and valued by an internal code that picks both the group method
   * and the case inside it. SparseIntArray.get returns 0 for an absent key, and no entry below
   * stores 0, so a result of 0 means the layout is unknown to this mapper. The initial capacity of
   * 282 equals the number of put calls that follow.
   */
  private static final SparseIntArray layoutIdToCode = new SparseIntArray(282);

  static {
    // Codes run from 1 to 282 in call order, with no gaps. The group arithmetic in getDataBinder
    // and the case labels in the six group methods both rely on this numbering. Inserting a layout
    // therefore means renumbering every later code and moving cases between group methods to
    // match. If two calls ever used the same layout id, the later put would replace the earlier
    // code.
    layoutIdToCode.put(R.layout.approve_layout, 1);
    // attendance_add_fragment gets code 2, which createBindingGroup1 turns into a
    // ShiftAttendanceBinding. The class built for a code is fixed only by the matching case, not
    // by the layout name.
    layoutIdToCode.put(R.layout.attendance_add_fragment, 2);
    layoutIdToCode.put(R.layout.attendance_details_fragment, 3);
    layoutIdToCode.put(R.layout.attendance_list_fragment, 4);
    layoutIdToCode.put(R.layout.attendance_list_item, 5);
    layoutIdToCode.put(R.layout.attendance_monthly_report_filter_dialog_fragment, 6);
    layoutIdToCode.put(R.layout.attendance_monthly_report_fragment, 7);
    layoutIdToCode.put(R.layout.attendance_summary_by_market_fragment, 8);
    layoutIdToCode.put(R.layout.attendance_summary_by_market_list_item, 9);
    layoutIdToCode.put(R.layout.attendance_summary_filter_dialog_fragment, 10);
    layoutIdToCode.put(R.layout.attendance_summary_fragment, 11);
    layoutIdToCode.put(R.layout.bar_chart_item_layout, 12);
    layoutIdToCode.put(R.layout.campaign_list_fragment, 13);
    layoutIdToCode.put(R.layout.campaign_list_item, 14);
    layoutIdToCode.put(R.layout.campaign_selection_dialog, 15);
    layoutIdToCode.put(R.layout.chamber_details_fragment, 16);
    layoutIdToCode.put(R.layout.chamber_list_fragment, 17);
    layoutIdToCode.put(R.layout.chamber_list_item, 18);
    // chamber_manage_fragment gets code 19, and case 19 builds an ImageAddFormBinding. Changing
    // either the code here or the case label alone would send this layout to a different
    // constructor, or to the exception path whose message names another layout.
    layoutIdToCode.put(R.layout.chamber_manage_fragment, 19);
    layoutIdToCode.put(R.layout.chamber_with_address_list_item, 20);
    layoutIdToCode.put(R.layout.change_password_fragment, 21);
    layoutIdToCode.put(R.layout.chemist_details_fragment, 22);
    layoutIdToCode.put(R.layout.chemist_details_layout, 23);
    layoutIdToCode.put(R.layout.chemist_layout, 24);
    // Code 25 belongs to chemist_list_filter_dialog_fragment. The case that handles it compares
    // the tag with "layout/chemist_list_filter_dialog_fragment_0", so the layout's root tag must
    // carry exactly that text.
    layoutIdToCode.put(R.layout.chemist_list_filter_dialog_fragment, 25);
    layoutIdToCode.put(R.layout.chemist_list_fragment, 26);
    layoutIdToCode.put(R.layout.chemist_list_item, 27);
    layoutIdToCode.put(R.layout.chemist_manage_fragment, 28);
    layoutIdToCode.put(R.layout.chemist_sub_segment_list_item, 29);
    layoutIdToCode.put(R.layout.chemist_sub_segment_manage_fragment, 30);
    layoutIdToCode.put(R.layout.common_dialog_fragment, 31);
    layoutIdToCode.put(R.layout.common_dialog_list_item, 32);
    layoutIdToCode.put(R.layout.daily_sales_target_achievement_fragment, 33);
    layoutIdToCode.put(R.layout.daily_sales_target_list_item, 34);
    layoutIdToCode.put(R.layout.date_layout, 35);
    layoutIdToCode.put(R.layout.delivery_date_layout, 36);
    layoutIdToCode.put(R.layout.dialog_top_layout, 37);
    layoutIdToCode.put(R.layout.doctor_details_fragment, 38);
    layoutIdToCode.put(R.layout.doctor_list_dialog_fragment, 39);
    layoutIdToCode.put(R.layout.doctor_list_filter_dialog_fragment, 40);
    layoutIdToCode.put(R.layout.doctor_list_fragment, 41);
    layoutIdToCode.put(R.layout.doctor_list_item, 42);
    layoutIdToCode.put(R.layout.doctor_manage_fragment, 43);
    layoutIdToCode.put(R.layout.doctor_order_details_fragment, 44);
    layoutIdToCode.put(R.layout.doctor_order_details_list_item, 45);
    layoutIdToCode.put(R.layout.doctor_order_list_filter_dialog_fragment, 46);
    layoutIdToCode.put(R.layout.doctor_order_list_fragment, 47);
    layoutIdToCode.put(R.layout.doctor_order_list_item, 48);
    layoutIdToCode.put(R.layout.doctor_order_summary_by_doctor_fragment, 49);
    // Code 50 is the last one sent to createBindingGroup1, because (50 - 1) / 50 = 0 in integer
    // division.
    layoutIdToCode.put(R.layout.doctor_order_summary_by_doctor_list_item, 50);
    // Code 51 opens the second block: (51 - 1) / 50 = 1, so getDataBinder routes it to
    // createBindingGroup2.
    layoutIdToCode.put(R.layout.doctor_order_summary_by_product_fragment, 51);
    layoutIdToCode.put(R.layout.doctor_order_summary_by_product_list_item, 52);
    layoutIdToCode.put(R.layout.doctor_order_summary_filter_dialog_fragment, 53);
    layoutIdToCode.put(R.layout.doctor_order_summary_fragment, 54);
    layoutIdToCode.put(R.layout.doctor_visit_create_fragment, 55);
    layoutIdToCode.put(R.layout.doctor_visit_details_fragment, 56);
    layoutIdToCode.put(R.layout.doctor_visit_details_list_item, 57);
    layoutIdToCode.put(R.layout.doctor_visit_list_filter_dialog_fragment, 58);
    layoutIdToCode.put(R.layout.doctor_visit_list_fragment, 59);
    layoutIdToCode.put(R.layout.doctor_visit_list_group_by_user_item, 60);
    layoutIdToCode.put(R.layout.doctor_visit_list_item, 61);
    layoutIdToCode.put(R.layout.doctor_visit_plan_details_fragment, 62);
    layoutIdToCode.put(R.layout.doctor_visit_plan_details_item, 63);
    layoutIdToCode.put(R.layout.doctor_visit_plan_filter_dialog_fragment, 64);
    layoutIdToCode.put(R.layout.doctor_visit_plan_fragment, 65);
    layoutIdToCode.put(R.layout.doctor_visit_plan_item, 66);
    layoutIdToCode.put(R.layout.doctor_visit_plan_manage_fragment, 67);
    layoutIdToCode.put(R.layout.doctor_visit_summary_by_brand_fragment, 68);
    layoutIdToCode.put(R.layout.doctor_visit_summary_by_brand_list_item, 69);
    layoutIdToCode.put(R.layout.doctor_visit_summary_by_doctor_fragment, 70);
    layoutIdToCode.put(R.layout.doctor_visit_summary_by_doctor_list_item, 71);
    layoutIdToCode.put(R.layout.doctor_visit_summary_by_product_fragment, 72);
    layoutIdToCode.put(R.layout.doctor_visit_summary_by_product_list_item, 73);
    layoutIdToCode.put(R.layout.doctor_visit_summary_filter_dialog_fragment, 74);
    layoutIdToCode.put(R.layout.doctor_visit_summary_fragment, 75);
    layoutIdToCode.put(R.layout.exam_answer_list_fragment, 76);
    layoutIdToCode.put(R.layout.exam_answer_list_item, 77);
    layoutIdToCode.put(R.layout.exam_details_fragment, 78);
    layoutIdToCode.put(R.layout.exam_list_fragment, 79);
    layoutIdToCode.put(R.layout.exam_list_item, 80);
    layoutIdToCode.put(R.layout.exam_question_fragment, 81);
    layoutIdToCode.put(R.layout.exam_question_layout, 82);
    layoutIdToCode.put(R.layout.expense_claim_details_fragment, 83);
    layoutIdToCode.put(R.layout.expense_claim_list_filter_dialog_fragment, 84);
    layoutIdToCode.put(R.layout.expense_claim_list_fragment, 85);
    layoutIdToCode.put(R.layout.expense_claim_list_item, 86);
    layoutIdToCode.put(R.layout.expense_claim_manage_fragment, 87);
    layoutIdToCode.put(R.layout.expense_claim_summary_daily_item, 88);
    layoutIdToCode.put(R.layout.expense_claim_summary_daily_total, 89);
    layoutIdToCode.put(R.layout.expense_claim_summary_filter_dialog_fragment, 90);
    layoutIdToCode.put(R.layout.expense_claim_summary_fragment, 91);
    layoutIdToCode.put(R.layout.expense_claim_summary_monthly_item, 92);
    layoutIdToCode.put(R.layout.field_force_details_fragment, 93);
    layoutIdToCode.put(R.layout.field_force_list_filter_dialog_fragment, 94);
    layoutIdToCode.put(R.layout.field_force_list_fragment, 95);
    layoutIdToCode.put(R.layout.field_force_list_item, 96);
    layoutIdToCode.put(R.layout.file_display_layout, 97);
    layoutIdToCode.put(R.layout.file_layout, 98);
    layoutIdToCode.put(R.layout.filter_checkbox_layout, 99);
    // Code 100 is the highest code in the second block: (100 - 1) / 50 = 1, still group index 1.
    layoutIdToCode.put(R.layout.filter_date_range_layout, 100);
    // Code 101 starts group index 2: (101 - 1) / 50 = 2, which dispatches to createBindingGroup3.
    layoutIdToCode.put(R.layout.filter_month_year_layout, 101);
    layoutIdToCode.put(R.layout.filter_spinner_layout, 102);
    layoutIdToCode.put(R.layout.filter_status_layout, 103);
    layoutIdToCode.put(R.layout.filter_top_layout, 104);
    layoutIdToCode.put(R.layout.fragment_dashboard, 105);
    layoutIdToCode.put(R.layout.image_add_layout, 106);
    layoutIdToCode.put(R.layout.image_layout, 107);
    layoutIdToCode.put(R.layout.key_value_table_item, 108);
    layoutIdToCode.put(R.layout.leaf_market_list_item, 109);
    layoutIdToCode.put(R.layout.leave_details_fragment, 110);
    layoutIdToCode.put(R.layout.leave_list_filter_dialog_fragment, 111);
    layoutIdToCode.put(R.layout.leave_list_fragment, 112);
    layoutIdToCode.put(R.layout.leave_list_item, 113);
    layoutIdToCode.put(R.layout.leave_request_fragment, 114);
    layoutIdToCode.put(R.layout.list_summary_count_layout, 115);
    // map_fragment gets code 116. Case 116 in createBindingGroup3 builds a ProgressOverlayBinding
    // for it, so the binding class tracks the code, not the layout's name.
    layoutIdToCode.put(R.layout.map_fragment, 116);
    layoutIdToCode.put(R.layout.market_dialog_fragment, 117);
    layoutIdToCode.put(R.layout.market_fragment, 118);
    layoutIdToCode.put(R.layout.market_list_filter_dialog_fragment, 119);
    layoutIdToCode.put(R.layout.market_list_fragment, 120);
    layoutIdToCode.put(R.layout.market_list_item, 121);
    layoutIdToCode.put(R.layout.market_manage_fragment, 122);
    layoutIdToCode.put(R.layout.market_product_sales_of_quarter_target_list_item, 123);
    layoutIdToCode.put(R.layout.market_product_sales_target_achievement_fragment, 124);
    layoutIdToCode.put(R.layout.market_product_sales_target_achievement_of_quarter_fragment, 125);
    layoutIdToCode.put(R.layout.market_product_sales_target_achievement_with_remaining_fragment, 126);
    layoutIdToCode.put(R.layout.market_product_sales_target_list_item, 127);
    layoutIdToCode.put(R.layout.market_product_sales_target_with_remaining_list_item, 128);
    layoutIdToCode.put(R.layout.market_sales_target_achievement_fragment, 129);
    layoutIdToCode.put(R.layout.market_sales_target_list_item, 130);
    layoutIdToCode.put(R.layout.market_with_category_dialog_fragment, 131);
    layoutIdToCode.put(R.layout.market_with_category_list_item, 132);
    layoutIdToCode.put(R.layout.mileage_claim_add_fragment, 133);
    layoutIdToCode.put(R.layout.mileage_claim_details_fragment, 134);
    layoutIdToCode.put(R.layout.mileage_claim_list_filter_dialog_fragment, 135);
    layoutIdToCode.put(R.layout.mileage_claim_list_fragment, 136);
    layoutIdToCode.put(R.layout.mileage_claim_list_item, 137);
    layoutIdToCode.put(R.layout.month_year_view_layout, 138);
    layoutIdToCode.put(R.layout.multiple_market_fragment, 139);
    layoutIdToCode.put(R.layout.multiple_market_with_category_fragment, 140);
    layoutIdToCode.put(R.layout.no_data_layout, 141);
    layoutIdToCode.put(R.layout.notice_details_fragment, 142);
    layoutIdToCode.put(R.layout.notice_list_fragment, 143);
    layoutIdToCode.put(R.layout.notice_list_item, 144);
    layoutIdToCode.put(R.layout.order_details_campaign_list_item, 145);
    layoutIdToCode.put(R.layout.order_details_fragment, 146);
    layoutIdToCode.put(R.layout.order_details_list_item, 147);
    layoutIdToCode.put(R.layout.order_list_filter_dialog_fragment, 148);
    layoutIdToCode.put(R.layout.order_list_fragment, 149);
    // Code 150 closes the third block: (150 - 1) / 50 = 2.
    layoutIdToCode.put(R.layout.order_list_item, 150);
    // Code 151 begins group index 3, handled by createBindingGroup4, because (151 - 1) / 50 = 3.
    layoutIdToCode.put(R.layout.order_list_item_layout, 151);
    layoutIdToCode.put(R.layout.order_manage_fragment, 152);
    layoutIdToCode.put(R.layout.order_manage_product_layout, 153);
    layoutIdToCode.put(R.layout.order_manage_total_card_layout, 154);
    layoutIdToCode.put(R.layout.order_product_dialog_fragment, 155);
    layoutIdToCode.put(R.layout.order_product_dialog_list_item, 156);
    layoutIdToCode.put(R.layout.order_summary_by_chemist_fragment, 157);
    layoutIdToCode.put(R.layout.order_summary_by_chemist_list_item, 158);
    layoutIdToCode.put(R.layout.order_summary_by_order_amount_fragment, 159);
    layoutIdToCode.put(R.layout.order_summary_by_product_fragment, 160);
    layoutIdToCode.put(R.layout.order_summary_by_product_list_item, 161);
    layoutIdToCode.put(R.layout.order_summary_filter_dialog_fragment, 162);
    layoutIdToCode.put(R.layout.order_summary_fragment, 163);
    layoutIdToCode.put(R.layout.payment_details_fragment, 164);
    layoutIdToCode.put(R.layout.payment_list_filter_dialog_fragment, 165);
    layoutIdToCode.put(R.layout.payment_list_fragment, 166);
    layoutIdToCode.put(R.layout.payment_list_item, 167);
    layoutIdToCode.put(R.layout.payment_manage_fragment, 168);
    layoutIdToCode.put(R.layout.prescription_details_fragment, 169);
    layoutIdToCode.put(R.layout.prescription_list_filter_dialog_fragment, 170);
    // prescription_list_fragment (code 171) and product_list_fragment (code 189) lead to two
    // distinct classes, ListSummaryBinding and ListSummaryBindingImpl. Their cases must stay
    // separate even though the class names share a stem.
    layoutIdToCode.put(R.layout.prescription_list_fragment, 171);
    layoutIdToCode.put(R.layout.prescription_list_item, 172);
    layoutIdToCode.put(R.layout.prescription_manage_fragment, 173);
    layoutIdToCode.put(R.layout.prescription_option_fragment, 174);
    layoutIdToCode.put(R.layout.prescription_saved_list_fragment, 175);
    layoutIdToCode.put(R.layout.prescription_saved_list_item, 176);
    layoutIdToCode.put(R.layout.prescription_summary_by_market_fragment, 177);
    layoutIdToCode.put(R.layout.prescription_summary_by_market_list_item, 178);
    layoutIdToCode.put(R.layout.prescription_summary_by_product_fragment, 179);
    layoutIdToCode.put(R.layout.prescription_summary_by_product_list_item, 180);
    layoutIdToCode.put(R.layout.prescription_summary_by_type_fragment, 181);
    layoutIdToCode.put(R.layout.prescription_summary_by_type_list_item, 182);
    layoutIdToCode.put(R.layout.prescription_summary_filter_dialog_fragment, 183);
    layoutIdToCode.put(R.layout.prescription_summary_fragment, 184);
    layoutIdToCode.put(R.layout.product_brand_dialog_fragment, 185);
    layoutIdToCode.put(R.layout.product_brand_dialog_list_item, 186);
    layoutIdToCode.put(R.layout.product_brand_list_item, 187);
    layoutIdToCode.put(R.layout.product_details_fragment, 188);
    layoutIdToCode.put(R.layout.product_list_fragment, 189);
    layoutIdToCode.put(R.layout.product_list_item, 190);
    layoutIdToCode.put(R.layout.product_quantity_dialog_fragment, 191);
    layoutIdToCode.put(R.layout.product_quantity_dialog_list_item, 192);
    layoutIdToCode.put(R.layout.product_quantity_list_item, 193);
    layoutIdToCode.put(R.layout.product_target_fragment, 194);
    layoutIdToCode.put(R.layout.profile_info_fragment, 195);
    layoutIdToCode.put(R.layout.quarter_target_filter_dialog_fragment, 196);
    layoutIdToCode.put(R.layout.sample_stock_allocation_list_filter_dialog_fragment, 197);
    layoutIdToCode.put(R.layout.sample_stock_allocation_list_fragment, 198);
    layoutIdToCode.put(R.layout.sample_stock_allocation_list_item, 199);
    // Code 200 is the last code of group index 3: (200 - 1) / 50 = 3.
    layoutIdToCode.put(R.layout.sample_stock_list_filter_dialog_fragment, 200);
    // Code 201 moves to group index 4, served by createBindingGroup5, since (201 - 1) / 50 = 4.
    layoutIdToCode.put(R.layout.sample_stock_list_fragment, 201);
    layoutIdToCode.put(R.layout.sample_stock_list_item, 202);
    layoutIdToCode.put(R.layout.sample_stock_usage_list_filter_dialog_fragment, 203);
    layoutIdToCode.put(R.layout.sample_stock_usage_list_fragment, 204);
    layoutIdToCode.put(R.layout.sample_stock_usage_list_item, 205);
    layoutIdToCode.put(R.layout.saved_doctor_visit_list_fragment, 206);
    layoutIdToCode.put(R.layout.saved_doctor_visit_list_item, 207);
    layoutIdToCode.put(R.layout.saved_order_list_fragment, 208);
    layoutIdToCode.put(R.layout.saved_order_list_item, 209);
    layoutIdToCode.put(R.layout.saved_survey_list_fragment, 210);
    layoutIdToCode.put(R.layout.saved_survey_list_item, 211);
    layoutIdToCode.put(R.layout.seen_rx_add_fragment, 212);
    layoutIdToCode.put(R.layout.seen_rx_details_fragment, 213);
    layoutIdToCode.put(R.layout.seen_rx_details_product_list_item, 214);
    layoutIdToCode.put(R.layout.seen_rx_list_filter_dialog_fragment, 215);
    layoutIdToCode.put(R.layout.seen_rx_list_fragment, 216);
    layoutIdToCode.put(R.layout.seen_rx_list_item, 217);
    layoutIdToCode.put(R.layout.segment_sub_segment_fragment, 218);
    layoutIdToCode.put(R.layout.settings_fragment, 219);
    layoutIdToCode.put(R.layout.site_add_fragment, 220);
    layoutIdToCode.put(R.layout.site_details_fragment, 221);
    layoutIdToCode.put(R.layout.site_layout, 222);
    layoutIdToCode.put(R.layout.site_list_filter_dialog_fragment, 223);
    layoutIdToCode.put(R.layout.site_list_fragment, 224);
    layoutIdToCode.put(R.layout.site_list_item, 225);
    layoutIdToCode.put(R.layout.site_update_location_fragment, 226);
    layoutIdToCode.put(R.layout.spinner_layout, 227);
    layoutIdToCode.put(R.layout.stock_list_filter_dialog_fragment, 228);
    layoutIdToCode.put(R.layout.stock_list_fragment, 229);
    layoutIdToCode.put(R.layout.stock_list_item, 230);
    layoutIdToCode.put(R.layout.survey_answer_list_filter_dialog_fragment, 231);
    layoutIdToCode.put(R.layout.survey_answer_list_fragment, 232);
    layoutIdToCode.put(R.layout.survey_answer_list_item, 233);
    layoutIdToCode.put(R.layout.survey_details_fragment, 234);
    layoutIdToCode.put(R.layout.survey_file_layout, 235);
    layoutIdToCode.put(R.layout.survey_image_layout, 236);
    layoutIdToCode.put(R.layout.survey_list_fragment, 237);
    layoutIdToCode.put(R.layout.survey_list_item, 238);
    layoutIdToCode.put(R.layout.survey_question_fragment, 239);
    layoutIdToCode.put(R.layout.survey_question_layout, 240);
    layoutIdToCode.put(R.layout.sync_list_item, 241);
    layoutIdToCode.put(R.layout.ta_da_claim_details_fragment, 242);
    layoutIdToCode.put(R.layout.ta_da_claim_fragment, 243);
    layoutIdToCode.put(R.layout.ta_da_claim_list_filter_dialog_fragment, 244);
    layoutIdToCode.put(R.layout.ta_da_claim_list_fragment, 245);
    layoutIdToCode.put(R.layout.ta_da_claim_list_item, 246);
    layoutIdToCode.put(R.layout.target_filter_dialog_fragment, 247);
    layoutIdToCode.put(R.layout.target_fragment, 248);
    layoutIdToCode.put(R.layout.text_input_double_layout, 249);
    // Code 250 ends the fifth block: (250 - 1) / 50 = 4.
    layoutIdToCode.put(R.layout.text_input_int_layout, 250);
    // Code 251 begins group index 5 for createBindingGroup6: (251 - 1) / 50 = 5.
    layoutIdToCode.put(R.layout.text_input_layout, 251);
    layoutIdToCode.put(R.layout.text_layout, 252);
    layoutIdToCode.put(R.layout.title_list_layout, 253);
    layoutIdToCode.put(R.layout.todays_task_doctor_visit_plan_item, 254);
    layoutIdToCode.put(R.layout.todays_task_fragment, 255);
    layoutIdToCode.put(R.layout.tour_plan_details_fragment, 256);
    layoutIdToCode.put(R.layout.tour_plan_details_item, 257);
    layoutIdToCode.put(R.layout.tour_plan_filter_dialog_fragment, 258);
    layoutIdToCode.put(R.layout.tour_plan_fragment, 259);
    layoutIdToCode.put(R.layout.tour_plan_item, 260);
    layoutIdToCode.put(R.layout.tour_plan_manage_fragment, 261);
    layoutIdToCode.put(R.layout.training_activity_list_item, 262);
    layoutIdToCode.put(R.layout.training_details_fragment, 263);
    layoutIdToCode.put(R.layout.training_list_fragment, 264);
    layoutIdToCode.put(R.layout.training_list_item, 265);
    layoutIdToCode.put(R.layout.update_attendance_location_fragment, 266);
    layoutIdToCode.put(R.layout.update_location_and_image_fragment, 267);
    layoutIdToCode.put(R.layout.user_attendance_report_fragment, 268);
    layoutIdToCode.put(R.layout.user_leave_report_fragment, 269);
    layoutIdToCode.put(R.layout.view_date_range_layout, 270);
    layoutIdToCode.put(R.layout.visit_details_fragment, 271);
    layoutIdToCode.put(R.layout.visit_list_filter_dialog_fragment, 272);
    layoutIdToCode.put(R.layout.visit_list_fragment, 273);
    layoutIdToCode.put(R.layout.visit_list_item, 274);
    layoutIdToCode.put(R.layout.visit_manage_fragment, 275);
    layoutIdToCode.put(R.layout.visit_map_fragment, 276);
    layoutIdToCode.put(R.layout.weekdays_list_item, 277);
    layoutIdToCode.put(R.layout.weekend_details_fragment, 278);
    layoutIdToCode.put(R.layout.weekend_manage_fragment, 279);
    layoutIdToCode.put(R.layout.weekend_request_list_filter_dialog_fragment, 280);
    layoutIdToCode.put(R.layout.weekend_request_list_fragment, 281);
    // Code 282 is the final entry: (282 - 1) / 50 = 5. A future code of 301 or more would compute
    // group 6, which the switch in getDataBinder has no case for, so it would fall through to
    // return null unless a new group method and case were added.
    layoutIdToCode.put(R.layout.weekend_request_list_item, 282);
  }

  /**
   * Handles codes 1 to 50. Each case matches one code, checks that the root view's tag equals one
   * fixed string, and either constructs that layout's binding or throws IllegalArgumentException
   * naming the layout. Nothing is cached, so each call with a valid tag yields a new binding
   * object. The method is private and called only from getDataBinder after the code has been
   * checked to be positive.
   */
  private final ViewDataBinding createBindingGroup1(DataBindingComponent mapper, View view, int internalId, Object tagObj) {
    // internalId is the value read from layoutIdToCode. getDataBinder sends only codes whose group
    // index is 0, that is 1 to 50, so every value it passes here has a case.
    switch(internalId) {
      case  1: {
        // Calling equals on the literal rather than on tagObj means a tag of another type, such as
        // an Integer, simply compares false and reaches the throw. A ClassCastException or
        // NullPointerException cannot arise here, and null never arrives anyway because
        // getDataBinder rejects it first.
        if ("layout/approve_layout_0".equals(tagObj)) {
          // The binding receives the component and the root view exactly as passed to
          // getDataBinder. With a null DataBindingComponent, null is what the constructor gets;
          // this method neither checks nor replaces it.
          return new ApproveLayoutBinding(mapper, view);
        }
        // String concatenation calls toString on tagObj, so the message shows the tag that was
        // actually found. For example, a tag holding the string "x" produces "The tag for
        // approve_layout is invalid. Received: x".
        throw new IllegalArgumentException("The tag for approve_layout is invalid. Received: " + tagObj);
      }
      case  2: {
        if ("layout/attendance_add_fragment_0".equals(tagObj)) {
          // Only the exact string "layout/attendance_add_fragment_0" reaches this constructor. Any
          // other value, including the right name with a different suffix, goes to the throw below
          // because String.equals is case- and character-exact.
          return new ShiftAttendanceBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for attendance_add_fragment is invalid. Received: " + tagObj);
      }
      case  3: {
        if ("layout/attendance_details_fragment_0".equals(tagObj)) {
          return new AttendanceDetailBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for attendance_details_fragment is invalid. Received: " + tagObj);
      }
      case  4: {
        if ("layout/attendance_list_fragment_0".equals(tagObj)) {
          return new CollapsibleListBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for attendance_list_fragment is invalid. Received: " + tagObj);
      }
      case  5: {
        if ("layout/attendance_list_item_0".equals(tagObj)) {
          // Several cases construct a class whose name ends in Impl, and others construct one
          // without that suffix. Callers always receive the object as a ViewDataBinding, the
          // declared return type, whichever concrete class is built.
          return new UserAttendanceBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for attendance_list_item is invalid. Received: " + tagObj);
      }
      case  6: {
        if ("layout/attendance_monthly_report_filter_dialog_fragment_0".equals(tagObj)) {
          return new AttendanceMonthlyReportFilterDialogFragmentBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for attendance_monthly_report_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  7: {
        if ("layout/attendance_monthly_report_fragment_0".equals(tagObj)) {
          return new AttendanceMonthlyReportFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for attendance_monthly_report_fragment is invalid. Received: " + tagObj);
      }
      case  8: {
        if ("layout/attendance_summary_by_market_fragment_0".equals(tagObj)) {
          return new AttendanceSummaryBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for attendance_summary_by_market_fragment is invalid. Received: " + tagObj);
      }
      case  9: {
        if ("layout/attendance_summary_by_market_list_item_0".equals(tagObj)) {
          return new AttendanceSummaryItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for attendance_summary_by_market_list_item is invalid. Received: " + tagObj);
      }
      // Trace for code 10: getDataBinder computes (10 - 1) / 50 = 0, calls this method, and this
      // case compares the tag. If it equals "layout/attendance_summary_filter_dialog_fragment_0",
      // an AttendanceSummaryFilterDialogFragmentBinding is returned. Otherwise the next throw
      // fires.
      case  10: {
        if ("layout/attendance_summary_filter_dialog_fragment_0".equals(tagObj)) {
          return new AttendanceSummaryFilterDialogFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for attendance_summary_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  11: {
        if ("layout/attendance_summary_fragment_0".equals(tagObj)) {
          return new AttendanceSummaryFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for attendance_summary_fragment is invalid. Received: " + tagObj);
      }
      case  12: {
        if ("layout/bar_chart_item_layout_0".equals(tagObj)) {
          // bar_chart_item_layout (code 12) is bound through PercentBinding. Layouts whose root
          // carries this tag get a PercentBinding object, so code that casts the result must cast
          // to that class.
          return new PercentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for bar_chart_item_layout is invalid. Received: " + tagObj);
      }
      case  13: {
        if ("layout/campaign_list_fragment_0".equals(tagObj)) {
          return new CampaignListFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for campaign_list_fragment is invalid. Received: " + tagObj);
      }
      case  14: {
        if ("layout/campaign_list_item_0".equals(tagObj)) {
          return new CampaignItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for campaign_list_item is invalid. Received: " + tagObj);
      }
      case  15: {
        if ("layout/campaign_selection_dialog_0".equals(tagObj)) {
          return new CampaignSelectionDialogBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for campaign_selection_dialog is invalid. Received: " + tagObj);
      }
      case  16: {
        if ("layout/chamber_details_fragment_0".equals(tagObj)) {
          return new ChamberDetailsFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for chamber_details_fragment is invalid. Received: " + tagObj);
      }
      case  17: {
        if ("layout/chamber_list_fragment_0".equals(tagObj)) {
          return new ChamberListFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for chamber_list_fragment is invalid. Received: " + tagObj);
      }
      case  18: {
        if ("layout/chamber_list_item_0".equals(tagObj)) {
          return new ChamberListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for chamber_list_item is invalid. Received: " + tagObj);
      }
      case  19: {
        if ("layout/chamber_manage_fragment_0".equals(tagObj)) {
          // For chamber_manage_fragment the constructed type is ImageAddFormBinding. A fragment
          // inflating this layout through data binding must cast the returned ViewDataBinding to
          // ImageAddFormBinding, or the cast fails at run time.
          return new ImageAddFormBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for chamber_manage_fragment is invalid. Received: " + tagObj);
      }
      case  20: {
        if ("layout/chamber_with_address_list_item_0".equals(tagObj)) {
          return new ChamberWithAddressListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for chamber_with_address_list_item is invalid. Received: " + tagObj);
      }
      case  21: {
        if ("layout/change_password_fragment_0".equals(tagObj)) {
          return new ChangePasswordFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for change_password_fragment is invalid. Received: " + tagObj);
      }
      case  22: {
        if ("layout/chemist_details_fragment_0".equals(tagObj)) {
          // chemist_details_fragment maps to ChemistApprovalBinding, and chemist_details_layout
          // (code 23, next case) maps to its own ChemistDetailsLayoutBinding. The two layouts
          // share no class.
          return new ChemistApprovalBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for chemist_details_fragment is invalid. Received: " + tagObj);
      }
      case  23: {
        if ("layout/chemist_details_layout_0".equals(tagObj)) {
          return new ChemistDetailsLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for chemist_details_layout is invalid. Received: " + tagObj);
      }
      case  24: {
        if ("layout/chemist_layout_0".equals(tagObj)) {
          return new ChemistLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for chemist_layout is invalid. Received: " + tagObj);
      }
      case  25: {
        if ("layout/chemist_list_filter_dialog_fragment_0".equals(tagObj)) {
          // Code 25 produces a MarketSegmentBinding. Moving this return into another case would
          // make the chemist list filter layout inflate with a different binding, and casts
          // elsewhere would then fail.
          return new MarketSegmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for chemist_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  26: {
        if ("layout/chemist_list_fragment_0".equals(tagObj)) {
          // chemist_list_fragment (code 26) gets a RefreshListBinding. This is decided solely by
          // this case label and the code assigned in the static table.
          return new RefreshListBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for chemist_list_fragment is invalid. Received: " + tagObj);
      }
      case  27: {
        if ("layout/chemist_list_item_0".equals(tagObj)) {
          return new ChemistItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for chemist_list_item is invalid. Received: " + tagObj);
      }
      case  28: {
        if ("layout/chemist_manage_fragment_0".equals(tagObj)) {
          return new ChemistEditBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for chemist_manage_fragment is invalid. Received: " + tagObj);
      }
      case  29: {
        if ("layout/chemist_sub_segment_list_item_0".equals(tagObj)) {
          return new ChemistSubSegmentListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for chemist_sub_segment_list_item is invalid. Received: " + tagObj);
      }
      case  30: {
        if ("layout/chemist_sub_segment_manage_fragment_0".equals(tagObj)) {
          return new ChemistSubSegmentManageFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for chemist_sub_segment_manage_fragment is invalid. Received: " + tagObj);
      }
      case  31: {
        if ("layout/common_dialog_fragment_0".equals(tagObj)) {
          return new CommonDialogFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for common_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  32: {
        if ("layout/common_dialog_list_item_0".equals(tagObj)) {
          // The common dialog list item uses CommonDialogListItemBindingImpl, constructed with the
          // same two arguments as every other case here. No other constructor signature appears in
          // this method.
          return new CommonDialogListItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for common_dialog_list_item is invalid. Received: " + tagObj);
      }
      case  33: {
        if ("layout/daily_sales_target_achievement_fragment_0".equals(tagObj)) {
          return new DailySalesTargetAchievementFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for daily_sales_target_achievement_fragment is invalid. Received: " + tagObj);
      }
      case  34: {
        if ("layout/daily_sales_target_list_item_0".equals(tagObj)) {
          return new DailySalesTargetListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for daily_sales_target_list_item is invalid. Received: " + tagObj);
      }
      case  35: {
        if ("layout/date_layout_0".equals(tagObj)) {
          // date_layout (code 35) yields a DateItemBinding when its tag matches. A mismatched tag
          // throws, and the message text names date_layout rather than the class.
          return new DateItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for date_layout is invalid. Received: " + tagObj);
      }
      case  36: {
        if ("layout/delivery_date_layout_0".equals(tagObj)) {
          return new DeliveryDateLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for delivery_date_layout is invalid. Received: " + tagObj);
      }
      case  37: {
        if ("layout/dialog_top_layout_0".equals(tagObj)) {
          return new DialogTopLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for dialog_top_layout is invalid. Received: " + tagObj);
      }
      case  38: {
        if ("layout/doctor_details_fragment_0".equals(tagObj)) {
          return new DoctorDetailBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_details_fragment is invalid. Received: " + tagObj);
      }
      case  39: {
        if ("layout/doctor_list_dialog_fragment_0".equals(tagObj)) {
          return new DoctorListDialogFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_list_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  40: {
        if ("layout/doctor_list_filter_dialog_fragment_0".equals(tagObj)) {
          // doctor_list_filter_dialog_fragment (code 40) is bound by FilterFragmentBinding. The
          // check still requires the full literal tag shown, so a tag from another filter layout
          // will not match here.
          return new FilterFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  41: {
        if ("layout/doctor_list_fragment_0".equals(tagObj)) {
          return new DoctorListFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_list_fragment is invalid. Received: " + tagObj);
      }
      case  42: {
        if ("layout/doctor_list_item_0".equals(tagObj)) {
          return new DoctorListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_list_item is invalid. Received: " + tagObj);
      }
      case  43: {
        if ("layout/doctor_manage_fragment_0".equals(tagObj)) {
          // doctor_manage_fragment (code 43) is bound by DoctorDetailsBinding.
          // doctor_details_fragment (code 38) instead gets DoctorDetailBindingImpl, so the two
          // must not be confused when casting.
          return new DoctorDetailsBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_manage_fragment is invalid. Received: " + tagObj);
      }
      case  44: {
        if ("layout/doctor_order_details_fragment_0".equals(tagObj)) {
          // Code 44 returns an IxteBexDetailsFragmentBinding for doctor_order_details_fragment.
          // The class named here is the one callers receive.
          return new IxteBexDetailsFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_order_details_fragment is invalid. Received: " + tagObj);
      }
      case  45: {
        if ("layout/doctor_order_details_list_item_0".equals(tagObj)) {
          return new DoctorOrderDetailsListItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_order_details_list_item is invalid. Received: " + tagObj);
      }
      case  46: {
        if ("layout/doctor_order_list_filter_dialog_fragment_0".equals(tagObj)) {
          return new IxteBexListFilterDialogFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_order_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  47: {
        if ("layout/doctor_order_list_fragment_0".equals(tagObj)) {
          // doctor_order_list_fragment (code 47) produces a RecyclerViewBinding. The tag literal
          // and the exception text both use the layout name, not the class name.
          return new RecyclerViewBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_order_list_fragment is invalid. Received: " + tagObj);
      }
      case  48: {
        if ("layout/doctor_order_list_item_0".equals(tagObj)) {
          return new IxteBexItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_order_list_item is invalid. Received: " + tagObj);
      }
      case  49: {
        if ("layout/doctor_order_summary_by_doctor_fragment_0".equals(tagObj)) {
          return new IxteBexSummaryByDoctorFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_order_summary_by_doctor_fragment is invalid. Received: " + tagObj);
      }
      case  50: {
        if ("layout/doctor_order_summary_by_doctor_list_item_0".equals(tagObj)) {
          // Code 50, the highest in this group, builds IxteBexSummaryByDoctorListItemBindingImpl.
          // The next code, 51, is handled in createBindingGroup2.
          return new IxteBexSummaryByDoctorListItemBindingImpl(mapper, view);
        }
        // Like every case in this method, a mismatch ends in IllegalArgumentException rather than
        // null. Callers therefore learn about a wrong tag by exception, while an unknown layout id
        // yields null instead.
        throw new IllegalArgumentException("The tag for doctor_order_summary_by_doctor_list_item is invalid. Received: " + tagObj);
      }
    }
    // Reached only when internalId has no case between 1 and 50. getDataBinder never passes such a
    // value, but a direct call with, say, 0 or 51 would return null rather than throw.
    return null;
  }

  /**
   * Handles codes 51 to 100 in the same way as createBindingGroup1: one case per code, an exact
   * tag comparison, then either a new binding or an IllegalArgumentException. It is chosen when
   * (code - 1) / 50 equals 1. Both range ends meet that test: 51 gives 50 / 50 = 1 and 100 gives
   * 99 / 50 = 1.
   */
  private final ViewDataBinding createBindingGroup2(DataBindingComponent mapper, View view, int internalId, Object tagObj) {
    // Only codes 51 to 100 have cases here. A code outside that range skips every case and reaches
    // the return null at the end of the method.
    switch(internalId) {
      case  51: {
        // doctor_order_summary_by_product_fragment, code 51 and the first case of this group,
        // builds a ProductSummaryBinding when its tag matches exactly.
        if ("layout/doctor_order_summary_by_product_fragment_0".equals(tagObj)) {
          return new ProductSummaryBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_order_summary_by_product_fragment is invalid. Received: " + tagObj);
      }
      case  52: {
        if ("layout/doctor_order_summary_by_product_list_item_0".equals(tagObj)) {
          return new IxteBexSummaryByProductListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_order_summary_by_product_list_item is invalid. Received: " + tagObj);
      }
      case  53: {
        if ("layout/doctor_order_summary_filter_dialog_fragment_0".equals(tagObj)) {
          // doctor_order_summary_filter_dialog_fragment (code 53) is served by
          // DateRangeFilterBinding. Code 100 later in this method uses a separate class,
          // DateRangeBinding, for filter_date_range_layout.
          return new DateRangeFilterBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_order_summary_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  54: {
        if ("layout/doctor_order_summary_fragment_0".equals(tagObj)) {
          return new IxteBexSummaryFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_order_summary_fragment is invalid. Received: " + tagObj);
      }
      case  55: {
        if ("layout/doctor_visit_create_fragment_0".equals(tagObj)) {
          // doctor_visit_create_fragment (code 55) yields a VisitFormBinding. As elsewhere, the
          // component and root view are forwarded unchanged.
          return new VisitFormBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_create_fragment is invalid. Received: " + tagObj);
      }
      case  56: {
        if ("layout/doctor_visit_details_fragment_0".equals(tagObj)) {
          return new DoctorVisitDetailBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_details_fragment is invalid. Received: " + tagObj);
      }
      case  57: {
        if ("layout/doctor_visit_details_list_item_0".equals(tagObj)) {
          return new DoctorVisitDetailsListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_details_list_item is invalid. Received: " + tagObj);
      }
      case  58: {
        if ("layout/doctor_visit_list_filter_dialog_fragment_0".equals(tagObj)) {
          return new DoctorVisitListFilterDialogFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  59: {
        if ("layout/doctor_visit_list_fragment_0".equals(tagObj)) {
          return new DoctorVisitListFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_list_fragment is invalid. Received: " + tagObj);
      }
      case  60: {
        if ("layout/doctor_visit_list_group_by_user_item_0".equals(tagObj)) {
          // doctor_visit_list_group_by_user_item (code 60) is bound with ItemTextBinding. The tag
          // must equal the full "layout/doctor_visit_list_group_by_user_item_0" text for this
          // return to run.
          return new ItemTextBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_list_group_by_user_item is invalid. Received: " + tagObj);
      }
      case  61: {
        if ("layout/doctor_visit_list_item_0".equals(tagObj)) {
          return new DoctorVisitItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_list_item is invalid. Received: " + tagObj);
      }
      case  62: {
        if ("layout/doctor_visit_plan_details_fragment_0".equals(tagObj)) {
          return new DoctorVisitPlanDetailsFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_plan_details_fragment is invalid. Received: " + tagObj);
      }
      case  63: {
        if ("layout/doctor_visit_plan_details_item_0".equals(tagObj)) {
          return new DoctorVisitPlanDetailsItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_plan_details_item is invalid. Received: " + tagObj);
      }
      case  64: {
        if ("layout/doctor_visit_plan_filter_dialog_fragment_0".equals(tagObj)) {
          // doctor_visit_plan_filter_dialog_fragment (code 64) builds PairSectionBindingImpl. This
          // is another case where the concrete class carries the Impl suffix.
          return new PairSectionBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_plan_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  65: {
        if ("layout/doctor_visit_plan_fragment_0".equals(tagObj)) {
          return new DoctorVisitPlanFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_plan_fragment is invalid. Received: " + tagObj);
      }
      case  66: {
        if ("layout/doctor_visit_plan_item_0".equals(tagObj)) {
          // doctor_visit_plan_item (code 66) produces CheckableItemBindingImpl, returned as a
          // ViewDataBinding.
          return new CheckableItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_plan_item is invalid. Received: " + tagObj);
      }
      case  67: {
        if ("layout/doctor_visit_plan_manage_fragment_0".equals(tagObj)) {
          return new DoctorVisitPlanManageFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_plan_manage_fragment is invalid. Received: " + tagObj);
      }
      case  68: {
        if ("layout/doctor_visit_summary_by_brand_fragment_0".equals(tagObj)) {
          // Code 68 (doctor_visit_summary_by_brand_fragment) gives ProductBrandListBinding. Code
          // 69, the list item that follows, gives ProductBrandCalendarBinding, so fragment and
          // item use unrelated classes.
          return new ProductBrandListBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_summary_by_brand_fragment is invalid. Received: " + tagObj);
      }
      case  69: {
        if ("layout/doctor_visit_summary_by_brand_list_item_0".equals(tagObj)) {
          return new ProductBrandCalendarBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_summary_by_brand_list_item is invalid. Received: " + tagObj);
      }
      case  70: {
        if ("layout/doctor_visit_summary_by_doctor_fragment_0".equals(tagObj)) {
          return new DoctorVisitSummaryByDoctorFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_summary_by_doctor_fragment is invalid. Received: " + tagObj);
      }
      case  71: {
        if ("layout/doctor_visit_summary_by_doctor_list_item_0".equals(tagObj)) {
          return new DoctorVisitSummaryByDoctorListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_summary_by_doctor_list_item is invalid. Received: " + tagObj);
      }
      case  72: {
        if ("layout/doctor_visit_summary_by_product_fragment_0".equals(tagObj)) {
          return new DoctorVisitSummaryByProductFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_summary_by_product_fragment is invalid. Received: " + tagObj);
      }
      case  73: {
        if ("layout/doctor_visit_summary_by_product_list_item_0".equals(tagObj)) {
          // doctor_visit_summary_by_product_list_item (code 73) builds DcrSummaryItemBinding.
          return new DcrSummaryItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_summary_by_product_list_item is invalid. Received: " + tagObj);
      }
      case  74: {
        if ("layout/doctor_visit_summary_filter_dialog_fragment_0".equals(tagObj)) {
          // doctor_visit_summary_filter_dialog_fragment (code 74) is bound by
          // PlanFragmentBindingImpl.
          return new PlanFragmentBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_summary_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  75: {
        if ("layout/doctor_visit_summary_fragment_0".equals(tagObj)) {
          return new DoctorVisitSummaryFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for doctor_visit_summary_fragment is invalid. Received: " + tagObj);
      }
      case  76: {
        if ("layout/exam_answer_list_fragment_0".equals(tagObj)) {
          return new ExamAnswerListFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for exam_answer_list_fragment is invalid. Received: " + tagObj);
      }
      case  77: {
        if ("layout/exam_answer_list_item_0".equals(tagObj)) {
          return new ExamAnswerListItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for exam_answer_list_item is invalid. Received: " + tagObj);
      }
      case  78: {
        if ("layout/exam_details_fragment_0".equals(tagObj)) {
          return new ExamDetailsFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for exam_details_fragment is invalid. Received: " + tagObj);
      }
      case  79: {
        if ("layout/exam_list_fragment_0".equals(tagObj)) {
          // exam_list_fragment (code 79) returns a ListItemBinding, while exam_list_item (code 80,
          // next case) returns ExamListItemBinding.
          return new ListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for exam_list_fragment is invalid. Received: " + tagObj);
      }
      case  80: {
        if ("layout/exam_list_item_0".equals(tagObj)) {
          return new ExamListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for exam_list_item is invalid. Received: " + tagObj);
      }
      case  81: {
        if ("layout/exam_question_fragment_0".equals(tagObj)) {
          // exam_question_fragment (code 81) builds SurveySummaryBinding, and exam_question_layout
          // (code 82) builds SurveyQuestionBinding. Their survey_ counterparts later use different
          // classes.
          return new SurveySummaryBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for exam_question_fragment is invalid. Received: " + tagObj);
      }
      case  82: {
        if ("layout/exam_question_layout_0".equals(tagObj)) {
          // Code 83 constructs LanteRixDetailBinding for expense_claim_details_fragment. Codes 84
          // to 91 nearby construct further LanteRix-prefixed classes.
          return new SurveyQuestionBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for exam_question_layout is invalid. Received: " + tagObj);
      }
      case  83: {
        if ("layout/expense_claim_details_fragment_0".equals(tagObj)) {
          return new LanteRixDetailBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_details_fragment is invalid. Received: " + tagObj);
      }
      case  84: {
        if ("layout/expense_claim_list_filter_dialog_fragment_0".equals(tagObj)) {
          return new LanteRixListFilterDialogFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  85: {
        if ("layout/expense_claim_list_fragment_0".equals(tagObj)) {
          return new LanteRixListFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_list_fragment is invalid. Received: " + tagObj);
      }
      case  86: {
        if ("layout/expense_claim_list_item_0".equals(tagObj)) {
          return new LanteRixItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_list_item is invalid. Received: " + tagObj);
      }
      case  87: {
        if ("layout/expense_claim_manage_fragment_0".equals(tagObj)) {
          // expense_claim_manage_fragment (code 87) yields ExpenseFormBinding.
          return new ExpenseFormBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_manage_fragment is invalid. Received: " + tagObj);
      }
      case  88: {
        if ("layout/expense_claim_summary_daily_item_0".equals(tagObj)) {
          return new LanteRixSummaryDailyItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_summary_daily_item is invalid. Received: " + tagObj);
      }
      case  89: {
        if ("layout/expense_claim_summary_daily_total_0".equals(tagObj)) {
          return new LanteRixSummaryDailyTotalBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_summary_daily_total is invalid. Received: " + tagObj);
      }
      case  90: {
        if ("layout/expense_claim_summary_filter_dialog_fragment_0".equals(tagObj)) {
          // expense_claim_summary_filter_dialog_fragment (code 90) is bound by
          // ThreeFragmentBindingImpl.
          return new ThreeFragmentBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_summary_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  91: {
        if ("layout/expense_claim_summary_fragment_0".equals(tagObj)) {
          return new LanteRixSummaryFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_summary_fragment is invalid. Received: " + tagObj);
      }
      case  92: {
        if ("layout/expense_claim_summary_monthly_item_0".equals(tagObj)) {
          // expense_claim_summary_monthly_item (code 92) yields MonthlyAllowanceItemBinding.
          return new MonthlyAllowanceItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for expense_claim_summary_monthly_item is invalid. Received: " + tagObj);
      }
      case  93: {
        if ("layout/field_force_details_fragment_0".equals(tagObj)) {
          return new SyvaNorDetailsFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for field_force_details_fragment is invalid. Received: " + tagObj);
      }
      case  94: {
        if ("layout/field_force_list_filter_dialog_fragment_0".equals(tagObj)) {
          return new SyvaNorListFilterDialogFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for field_force_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  95: {
        if ("layout/field_force_list_fragment_0".equals(tagObj)) {
          // field_force_list_fragment (code 95) constructs FieldForceListFragmentBindingImpl. The
          // surrounding field_force codes 93, 94 and 96 construct SyvaNor-prefixed classes
          // instead.
          return new FieldForceListFragmentBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for field_force_list_fragment is invalid. Received: " + tagObj);
      }
      case  96: {
        if ("layout/field_force_list_item_0".equals(tagObj)) {
          return new SyvaNorListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for field_force_list_item is invalid. Received: " + tagObj);
      }
      case  97: {
        if ("layout/file_display_layout_0".equals(tagObj)) {
          // file_display_layout (code 97) returns DownloadButtonBinding when the tag matches.
          return new DownloadButtonBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for file_display_layout is invalid. Received: " + tagObj);
      }
      case  98: {
        if ("layout/file_layout_0".equals(tagObj)) {
          return new FileLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for file_layout is invalid. Received: " + tagObj);
      }
      case  99: {
        if ("layout/filter_checkbox_layout_0".equals(tagObj)) {
          return new FilterCheckboxLayoutBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for filter_checkbox_layout is invalid. Received: " + tagObj);
      }
      case  100: {
        if ("layout/filter_date_range_layout_0".equals(tagObj)) {
          // Code 100, the last handled here, builds DateRangeBinding for filter_date_range_layout.
          // Code 101 continues in createBindingGroup3.
          return new DateRangeBinding(mapper, view);
        }
        // For code 100 the thrown message names filter_date_range_layout. A maintainer reading a
        // crash log can trace it back to this case through that layout name.
        throw new IllegalArgumentException("The tag for filter_date_range_layout is invalid. Received: " + tagObj);
      }
    }
    // Only an internalId without a case between 51 and 100 gets here. getDataBinder's arithmetic
    // never produces one, so in normal use this line is not reached.
    return null;
  }

  /**
   * Handles codes 101 to 150 and is selected when (code - 1) / 50 equals 2. For example, code 137
   * gives 136 / 50 = 2 and ends up in case 137 below. Each case keeps the same contract: an exact
   * tag match returns a new binding, any other tag throws.
   */
  private final ViewDataBinding createBindingGroup3(DataBindingComponent mapper, View view, int internalId, Object tagObj) {
    // Cases span codes 101 to 150. Codes from other blocks fall out of the switch and reach the
    // trailing return null.
    switch(internalId) {
      case  101: {
        // filter_month_year_layout, code 101, is the first case of this group and yields
        // FilterMonthYearLayoutBinding.
        if ("layout/filter_month_year_layout_0".equals(tagObj)) {
          return new FilterMonthYearLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for filter_month_year_layout is invalid. Received: " + tagObj);
      }
      case  102: {
        if ("layout/filter_spinner_layout_0".equals(tagObj)) {
          // filter_spinner_layout (code 102) returns SpinnerBinding. spinner_layout (code 227) is
          // handled separately, with SpinnerLayoutBinding.
          return new SpinnerBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for filter_spinner_layout is invalid. Received: " + tagObj);
      }
      case  103: {
        if ("layout/filter_status_layout_0".equals(tagObj)) {
          // filter_status_layout (code 103) yields ApprovalStatusBinding.
          return new ApprovalStatusBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for filter_status_layout is invalid. Received: " + tagObj);
      }
      case  104: {
        if ("layout/filter_top_layout_0".equals(tagObj)) {
          // filter_top_layout (code 104) yields CancelDoneBinding.
          return new CancelDoneBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for filter_top_layout is invalid. Received: " + tagObj);
      }
      case  105: {
        if ("layout/fragment_dashboard_0".equals(tagObj)) {
          return new FragmentDashboardBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tagObj);
      }
      case  106: {
        if ("layout/image_add_layout_0".equals(tagObj)) {
          return new ImageCardBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for image_add_layout is invalid. Received: " + tagObj);
      }
      case  107: {
        if ("layout/image_layout_0".equals(tagObj)) {
          return new ImageLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for image_layout is invalid. Received: " + tagObj);
      }
      case  108: {
        if ("layout/key_value_table_item_0".equals(tagObj)) {
          // key_value_table_item (code 108) constructs TwoTextBinding.
          return new TwoTextBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for key_value_table_item is invalid. Received: " + tagObj);
      }
      case  109: {
        if ("layout/leaf_market_list_item_0".equals(tagObj)) {
          return new LeafMarketListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for leaf_market_list_item is invalid. Received: " + tagObj);
      }
      case  110: {
        if ("layout/leave_details_fragment_0".equals(tagObj)) {
          return new LeaveDetailBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for leave_details_fragment is invalid. Received: " + tagObj);
      }
      case  111: {
        if ("layout/leave_list_filter_dialog_fragment_0".equals(tagObj)) {
          return new LeaveListFilterDialogFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for leave_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  112: {
        if ("layout/leave_list_fragment_0".equals(tagObj)) {
          // leave_list_fragment (code 112) builds ListWithFabBinding.
          // weekend_request_list_fragment, at code 281, uses FabListBindingImpl, a separate class.
          return new ListWithFabBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for leave_list_fragment is invalid. Received: " + tagObj);
      }
      case  113: {
        if ("layout/leave_list_item_0".equals(tagObj)) {
          return new UserLeaveBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for leave_list_item is invalid. Received: " + tagObj);
      }
      case  114: {
        if ("layout/leave_request_fragment_0".equals(tagObj)) {
          return new LeaveRequestFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for leave_request_fragment is invalid. Received: " + tagObj);
      }
      case  115: {
        if ("layout/list_summary_count_layout_0".equals(tagObj)) {
          // list_summary_count_layout (code 115) yields CardCountBinding.
          return new CardCountBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for list_summary_count_layout is invalid. Received: " + tagObj);
      }
      case  116: {
        if ("layout/map_fragment_0".equals(tagObj)) {
          // map_fragment (code 116) returns ProgressOverlayBinding, so code inflating map_fragment
          // through data binding receives that type.
          return new ProgressOverlayBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for map_fragment is invalid. Received: " + tagObj);
      }
      case  117: {
        if ("layout/market_dialog_fragment_0".equals(tagObj)) {
          return new MarketFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for market_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  118: {
        if ("layout/market_fragment_0".equals(tagObj)) {
          // market_fragment (code 118) builds MarketLevelFragmentBindingImpl, while
          // market_dialog_fragment (code 117, just above) builds MarketFragmentBinding.
          return new MarketLevelFragmentBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for market_fragment is invalid. Received: " + tagObj);
      }
      case  119: {
        if ("layout/market_list_filter_dialog_fragment_0".equals(tagObj)) {
          // market_list_filter_dialog_fragment (code 119) constructs FragmentBinding.
          return new FragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for market_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  120: {
        if ("layout/market_list_fragment_0".equals(tagObj)) {
          return new MarketListFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for market_list_fragment is invalid. Received: " + tagObj);
      }
      case  121: {
        if ("layout/market_list_item_0".equals(tagObj)) {
          // market_list_item (code 121) yields ItemImageBindingImpl.
          return new ItemImageBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for market_list_item is invalid. Received: " + tagObj);
      }
      case  122: {
        if ("layout/market_manage_fragment_0".equals(tagObj)) {
          return new MarketManageFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for market_manage_fragment is invalid. Received: " + tagObj);
      }
      case  123: {
        if ("layout/market_product_sales_of_quarter_target_list_item_0".equals(tagObj)) {
          return new MarketProductTargetBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for market_product_sales_of_quarter_target_list_item is invalid. Received: " + tagObj);
      }
      case  124: {
        if ("layout/market_product_sales_target_achievement_fragment_0".equals(tagObj)) {
          return new MarketProductSalesTargetAchievementFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for market_product_sales_target_achievement_fragment is invalid. Received: " + tagObj);
      }
      case  125: {
        if ("layout/market_product_sales_target_achievement_of_quarter_fragment_0".equals(tagObj)) {
          // market_product_sales_target_achievement_of_quarter_fragment (code 125) builds
          // ProductTargetListBinding. Its list item, code 123, builds MarketProductTargetBinding.
          return new ProductTargetListBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for market_product_sales_target_achievement_of_quarter_fragment is invalid. Received: " + tagObj);
      }
      case  126: {
        if ("layout/market_product_sales_target_achievement_with_remaining_fragment_0".equals(tagObj)) {
          // Code 126 yields MarketSalesBinding, and its list item at code 128 yields
          // MarketTargetBinding.
          return new MarketSalesBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for market_product_sales_target_achievement_with_remaining_fragment is invalid. Received: " + tagObj);
      }
      case  127: {
        if ("layout/market_product_sales_target_list_item_0".equals(tagObj)) {
          return new MarketProductSalesTargetListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for market_product_sales_target_list_item is invalid. Received: " + tagObj);
      }
      case  128: {
        if ("layout/market_product_sales_target_with_remaining_list_item_0".equals(tagObj)) {
          return new MarketTargetBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for market_product_sales_target_with_remaining_list_item is invalid. Received: " + tagObj);
      }
      case  129: {
        if ("layout/market_sales_target_achievement_fragment_0".equals(tagObj)) {
          return new MarketSalesTargetAchievementFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for market_sales_target_achievement_fragment is invalid. Received: " + tagObj);
      }
      case  130: {
        if ("layout/market_sales_target_list_item_0".equals(tagObj)) {
          return new MarketSalesTargetBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for market_sales_target_list_item is invalid. Received: " + tagObj);
      }
      case  131: {
        if ("layout/market_with_category_dialog_fragment_0".equals(tagObj)) {
          // market_with_category_dialog_fragment (code 131) returns DoctorFilterBinding.
          return new DoctorFilterBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for market_with_category_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  132: {
        if ("layout/market_with_category_list_item_0".equals(tagObj)) {
          // market_with_category_list_item (code 132) builds RemovableItemBinding.
          return new RemovableItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for market_with_category_list_item is invalid. Received: " + tagObj);
      }
      case  133: {
        if ("layout/mileage_claim_add_fragment_0".equals(tagObj)) {
          return new SyveZaAddFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for mileage_claim_add_fragment is invalid. Received: " + tagObj);
      }
      case  134: {
        if ("layout/mileage_claim_details_fragment_0".equals(tagObj)) {
          return new SyveZaDetailBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for mileage_claim_details_fragment is invalid. Received: " + tagObj);
      }
      case  135: {
        if ("layout/mileage_claim_list_filter_dialog_fragment_0".equals(tagObj)) {
          return new SyveZaListFilterDialogFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for mileage_claim_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  136: {
        if ("layout/mileage_claim_list_fragment_0".equals(tagObj)) {
          // mileage_claim_list_fragment (code 136) yields SyveZaBinding. The other mileage_claim
          // codes, 133 to 137, construct further SyveZa-prefixed classes.
          return new SyveZaBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for mileage_claim_list_fragment is invalid. Received: " + tagObj);
      }
      case  137: {
        if ("layout/mileage_claim_list_item_0".equals(tagObj)) {
          // This case constructs SyveZaItemBindingImpl directly, while most other cases
          // construct a class without the Impl suffix.
          return new SyveZaItemBindingImpl(mapper, view);
        }
        // For code 137 the thrown message names mileage_claim_list_item, matching the tag literal
        // checked two lines above.
        throw new IllegalArgumentException("The tag for mileage_claim_list_item is invalid. Received: " + tagObj);
      }
      case  138: {
        if ("layout/month_year_view_layout_0".equals(tagObj)) {
          // month_year_view_layout (code 138) constructs CalendarBindingImpl.
          return new CalendarBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for month_year_view_layout is invalid. Received: " + tagObj);
      }
      case  139: {
        if ("layout/multiple_market_fragment_0".equals(tagObj)) {
          // multiple_market_fragment (code 139) yields MarketTitleBinding.
          return new MarketTitleBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for multiple_market_fragment is invalid. Received: " + tagObj);
      }
      case  140: {
        if ("layout/multiple_market_with_category_fragment_0".equals(tagObj)) {
          return new MultipleMarketWithCategoryFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for multiple_market_with_category_fragment is invalid. Received: " + tagObj);
      }
      case  141: {
        if ("layout/no_data_layout_0".equals(tagObj)) {
          return new NoDataBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for no_data_layout is invalid. Received: " + tagObj);
      }
      case  142: {
        if ("layout/notice_details_fragment_0".equals(tagObj)) {
          return new NoticeDetailsFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for notice_details_fragment is invalid. Received: " + tagObj);
      }
      case  143: {
        if ("layout/notice_list_fragment_0".equals(tagObj)) {
          // notice_list_fragment (code 143) returns RecyclerOnlyBinding, and notice_list_item
          // (code 144) returns NoticeBoardBinding.
          return new RecyclerOnlyBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for notice_list_fragment is invalid. Received: " + tagObj);
      }
      case  144: {
        if ("layout/notice_list_item_0".equals(tagObj)) {
          return new NoticeBoardBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for notice_list_item is invalid. Received: " + tagObj);
      }
      case  145: {
        if ("layout/order_details_campaign_list_item_0".equals(tagObj)) {
          // order_details_campaign_list_item (code 145) builds OrderOfferBindingImpl.
          return new OrderOfferBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_details_campaign_list_item is invalid. Received: " + tagObj);
      }
      case  146: {
        if ("layout/order_details_fragment_0".equals(tagObj)) {
          return new OrderDetailBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_details_fragment is invalid. Received: " + tagObj);
      }
      case  147: {
        if ("layout/order_details_list_item_0".equals(tagObj)) {
          return new OrderDetailItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_details_list_item is invalid. Received: " + tagObj);
      }
      case  148: {
        if ("layout/order_list_filter_dialog_fragment_0".equals(tagObj)) {
          return new OrderListFilterDialogFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  149: {
        if ("layout/order_list_fragment_0".equals(tagObj)) {
          return new OrderListBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_list_fragment is invalid. Received: " + tagObj);
      }
      case  150: {
        if ("layout/order_list_item_0".equals(tagObj)) {
          // Code 150, the last in this group, yields OrderItemBindingImpl. Code 151
          // (order_list_item_layout) is handled by createBindingGroup4.
          return new OrderItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_list_item is invalid. Received: " + tagObj);
      }
    }
    // Reached only for an internalId outside 101 to 150, which getDataBinder never sends here.
    return null;
  }

  /**
   * Handles codes 151 to 200 when (code - 1) / 50 equals 3. For example, code 200 gives 199 / 50 =
   * 3, and code 201 would give 4 and go to createBindingGroup5. The case bodies follow the same
   * check-then-construct pattern as the other group methods.
   */
  private final ViewDataBinding createBindingGroup4(DataBindingComponent mapper, View view, int internalId, Object tagObj) {
    // Cases cover codes 151 to 200 only; anything else falls through to return null.
    switch(internalId) {
      case  151: {
        if ("layout/order_list_item_layout_0".equals(tagObj)) {
          // order_list_item_layout (code 151) builds AmountFormBinding. The similarly named
          // order_list_item (code 150) builds OrderItemBindingImpl in the previous group.
          return new AmountFormBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_list_item_layout is invalid. Received: " + tagObj);
      }
      case  152: {
        if ("layout/order_manage_fragment_0".equals(tagObj)) {
          return new OrderManageBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_manage_fragment is invalid. Received: " + tagObj);
      }
      case  153: {
        if ("layout/order_manage_product_layout_0".equals(tagObj)) {
          return new OrderManageProductLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_manage_product_layout is invalid. Received: " + tagObj);
      }
      case  154: {
        if ("layout/order_manage_total_card_layout_0".equals(tagObj)) {
          // order_manage_total_card_layout (code 154) yields TotalsBinding.
          return new TotalsBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_manage_total_card_layout is invalid. Received: " + tagObj);
      }
      case  155: {
        if ("layout/order_product_dialog_fragment_0".equals(tagObj)) {
          return new OrderProductDialogFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_product_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  156: {
        if ("layout/order_product_dialog_list_item_0".equals(tagObj)) {
          // order_product_dialog_list_item (code 156) returns CommonCodeItemBinding.
          return new CommonCodeItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_product_dialog_list_item is invalid. Received: " + tagObj);
      }
      case  157: {
        if ("layout/order_summary_by_chemist_fragment_0".equals(tagObj)) {
          return new OrderSummaryBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_chemist_fragment is invalid. Received: " + tagObj);
      }
      case  158: {
        if ("layout/order_summary_by_chemist_list_item_0".equals(tagObj)) {
          return new OrderSummaryByChemistListItemBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_chemist_list_item is invalid. Received: " + tagObj);
      }
      case  159: {
        if ("layout/order_summary_by_order_amount_fragment_0".equals(tagObj)) {
          // order_summary_by_order_amount_fragment (code 159) builds ChartDateRangeBinding.
          return new ChartDateRangeBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_order_amount_fragment is invalid. Received: " + tagObj);
      }
      case  160: {
        if ("layout/order_summary_by_product_fragment_0".equals(tagObj)) {
          // order_summary_by_product_fragment (code 160) constructs PieChartBindingImpl.
          return new PieChartBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_product_fragment is invalid. Received: " + tagObj);
      }
      case  161: {
        if ("layout/order_summary_by_product_list_item_0".equals(tagObj)) {
          return new OrderSummaryByProductListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_by_product_list_item is invalid. Received: " + tagObj);
      }
      case  162: {
        if ("layout/order_summary_filter_dialog_fragment_0".equals(tagObj)) {
          return new OrderSummaryFilterDialogFragmentBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  163: {
        if ("layout/order_summary_fragment_0".equals(tagObj)) {
          // order_summary_fragment (code 163) yields ViewPagerBindingImpl.
          return new ViewPagerBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for order_summary_fragment is invalid. Received: " + tagObj);
      }
      case  164: {
        if ("layout/payment_details_fragment_0".equals(tagObj)) {
          return new PaymentDetailBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for payment_details_fragment is invalid. Received: " + tagObj);
      }
      case  165: {
        if ("layout/payment_list_filter_dialog_fragment_0".equals(tagObj)) {
          // payment_list_filter_dialog_fragment (code 165) constructs FilterLayoutBindingImpl.
          return new FilterLayoutBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for payment_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  166: {
        if ("layout/payment_list_fragment_0".equals(tagObj)) {
          return new PaymentListFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for payment_list_fragment is invalid. Received: " + tagObj);
      }
      case  167: {
        if ("layout/payment_list_item_0".equals(tagObj)) {
          return new PaymentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for payment_list_item is invalid. Received: " + tagObj);
      }
      case  168: {
        if ("layout/payment_manage_fragment_0".equals(tagObj)) {
          return new PaymentManageFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for payment_manage_fragment is invalid. Received: " + tagObj);
      }
      case  169: {
        if ("layout/prescription_details_fragment_0".equals(tagObj)) {
          return new PrescriptionDetailBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for prescription_details_fragment is invalid. Received: " + tagObj);
      }
      case  170: {
        if ("layout/prescription_list_filter_dialog_fragment_0".equals(tagObj)) {
          return new PrescriptionFilterBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for prescription_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  171: {
        if ("layout/prescription_list_fragment_0".equals(tagObj)) {
          // prescription_list_fragment (code 171) returns ListSummaryBinding, without the Impl
          // suffix. Code 189 below returns ListSummaryBindingImpl, so the two layouts yield
          // objects of different classes.
          return new ListSummaryBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for prescription_list_fragment is invalid. Received: " + tagObj);
      }
      case  172: {
        if ("layout/prescription_list_item_0".equals(tagObj)) {
          // prescription_list_item (code 172) builds PrescriptionBindingImpl.
          return new PrescriptionBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for prescription_list_item is invalid. Received: " + tagObj);
      }
      case  173: {
        if ("layout/prescription_manage_fragment_0".equals(tagObj)) {
          // prescription_manage_fragment (code 173) yields FormBindingImpl.
          return new FormBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for prescription_manage_fragment is invalid. Received: " + tagObj);
      }
      case  174: {
        if ("layout/prescription_option_fragment_0".equals(tagObj)) {
          return new PrescriptionOptionFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for prescription_option_fragment is invalid. Received: " + tagObj);
      }
      case  175: {
        if ("layout/prescription_saved_list_fragment_0".equals(tagObj)) {
          return new PrescriptionSavedListBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for prescription_saved_list_fragment is invalid. Received: " + tagObj);
      }
      case  176: {
        if ("layout/prescription_saved_list_item_0".equals(tagObj)) {
          // prescription_saved_list_item (code 176) returns InstituteDoctorBinding.
          return new InstituteDoctorBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for prescription_saved_list_item is invalid. Received: " + tagObj);
      }
      case  177: {
        if ("layout/prescription_summary_by_market_fragment_0".equals(tagObj)) {
          return new PrescriptionSummaryByMarketFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for prescription_summary_by_market_fragment is invalid. Received: " + tagObj);
      }
      case  178: {
        if ("layout/prescription_summary_by_market_list_item_0".equals(tagObj)) {
          return new MarketRxBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for prescription_summary_by_market_list_item is invalid. Received: " + tagObj);
      }
      case  179: {
        if ("layout/prescription_summary_by_product_fragment_0".equals(tagObj)) {
          // prescription_summary_by_product_fragment (code 179) builds DcrOrRxCalendarBinding.
          return new DcrOrRxCalendarBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for prescription_summary_by_product_fragment is invalid. Received: " + tagObj);
      }
      case  180: {
        if ("layout/prescription_summary_by_product_list_item_0".equals(tagObj)) {
          return new PrescriptionSummaryByProductListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for prescription_summary_by_product_list_item is invalid. Received: " + tagObj);
      }
      case  181: {
        if ("layout/prescription_summary_by_type_fragment_0".equals(tagObj)) {
          return new PrescriptionSummaryByTypeFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for prescription_summary_by_type_fragment is invalid. Received: " + tagObj);
      }
      case  182: {
        if ("layout/prescription_summary_by_type_list_item_0".equals(tagObj)) {
          return new MarketRxByRxFromBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for prescription_summary_by_type_list_item is invalid. Received: " + tagObj);
      }
      case  183: {
        if ("layout/prescription_summary_filter_dialog_fragment_0".equals(tagObj)) {
          return new MarketFilterBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for prescription_summary_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  184: {
        if ("layout/prescription_summary_fragment_0".equals(tagObj)) {
          // prescription_summary_fragment (code 184) builds TabPagerBindingImpl.
          return new TabPagerBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for prescription_summary_fragment is invalid. Received: " + tagObj);
      }
      case  185: {
        if ("layout/product_brand_dialog_fragment_0".equals(tagObj)) {
          // product_brand_dialog_fragment (code 185) yields SearchDialogBinding.
          return new SearchDialogBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for product_brand_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  186: {
        if ("layout/product_brand_dialog_list_item_0".equals(tagObj)) {
          // product_brand_dialog_list_item (code 186) constructs CheckBoxBindingImpl.
          return new CheckBoxBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for product_brand_dialog_list_item is invalid. Received: " + tagObj);
      }
      case  187: {
        if ("layout/product_brand_list_item_0".equals(tagObj)) {
          return new ProductBrandItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for product_brand_list_item is invalid. Received: " + tagObj);
      }
      case  188: {
        if ("layout/product_details_fragment_0".equals(tagObj)) {
          return new ProductDetailBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for product_details_fragment is invalid. Received: " + tagObj);
      }
      case  189: {
        if ("layout/product_list_fragment_0".equals(tagObj)) {
          // product_list_fragment (code 189) returns ListSummaryBindingImpl, the counterpart to
          // ListSummaryBinding at code 171. Callers casting the result must use the class from
          // this case.
          return new ListSummaryBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for product_list_fragment is invalid. Received: " + tagObj);
      }
      case  190: {
        if ("layout/product_list_item_0".equals(tagObj)) {
          return new ProductListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for product_list_item is invalid. Received: " + tagObj);
      }
      case  191: {
        if ("layout/product_quantity_dialog_fragment_0".equals(tagObj)) {
          return new ProductQuantityDialogFragmentBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for product_quantity_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  192: {
        if ("layout/product_quantity_dialog_list_item_0".equals(tagObj)) {
          // product_quantity_dialog_list_item (code 192) yields CodeItemBinding.
          return new CodeItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for product_quantity_dialog_list_item is invalid. Received: " + tagObj);
      }
      case  193: {
        if ("layout/product_quantity_list_item_0".equals(tagObj)) {
          return new ProductQuantityListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for product_quantity_list_item is invalid. Received: " + tagObj);
      }
      case  194: {
        if ("layout/product_target_fragment_0".equals(tagObj)) {
          return new ProductTargetFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for product_target_fragment is invalid. Received: " + tagObj);
      }
      case  195: {
        if ("layout/profile_info_fragment_0".equals(tagObj)) {
          // profile_info_fragment (code 195) builds UserProfileBinding.
          return new UserProfileBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for profile_info_fragment is invalid. Received: " + tagObj);
      }
      case  196: {
        if ("layout/quarter_target_filter_dialog_fragment_0".equals(tagObj)) {
          return new QuarterTargetFilterDialogFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for quarter_target_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  197: {
        if ("layout/sample_stock_allocation_list_filter_dialog_fragment_0".equals(tagObj)) {
          // sample_stock_allocation_list_filter_dialog_fragment (code 197) returns
          // FilterScrollBinding.
          return new FilterScrollBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for sample_stock_allocation_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  198: {
        if ("layout/sample_stock_allocation_list_fragment_0".equals(tagObj)) {
          return new VeldeTroAllocationListFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for sample_stock_allocation_list_fragment is invalid. Received: " + tagObj);
      }
      case  199: {
        if ("layout/sample_stock_allocation_list_item_0".equals(tagObj)) {
          return new VeldeTroAllocationListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for sample_stock_allocation_list_item is invalid. Received: " + tagObj);
      }
      case  200: {
        if ("layout/sample_stock_list_filter_dialog_fragment_0".equals(tagObj)) {
          // Code 200, the last here, builds TwoSectionBindingImpl for
          // sample_stock_list_filter_dialog_fragment. Code 201 continues in createBindingGroup5.
          return new TwoSectionBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for sample_stock_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
    }
    // Not reached from getDataBinder, because only codes 151 to 200 are routed here and each has a
    // case.
    return null;
  }

  /**
   * Handles codes 201 to 250, selected when (code - 1) / 50 equals 4. Code 250 gives 249 / 50 = 4
   * and is the last one handled. Each case compares the root tag with one literal and returns a
   * new binding or throws IllegalArgumentException.
   */
  private final ViewDataBinding createBindingGroup5(DataBindingComponent mapper, View view, int internalId, Object tagObj) {
    // The switch covers 201 to 250. Codes from other blocks find no case and reach the final
    // return null.
    switch(internalId) {
      case  201: {
        if ("layout/sample_stock_list_fragment_0".equals(tagObj)) {
          // sample_stock_list_fragment, code 201 and the first case here, constructs
          // SampleStockListFragmentBindingImpl.
          return new SampleStockListFragmentBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for sample_stock_list_fragment is invalid. Received: " + tagObj);
      }
      case  202: {
        if ("layout/sample_stock_list_item_0".equals(tagObj)) {
          return new VeldeTroItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for sample_stock_list_item is invalid. Received: " + tagObj);
      }
      case  203: {
        if ("layout/sample_stock_usage_list_filter_dialog_fragment_0".equals(tagObj)) {
          return new VeldeTroUsageListFilterDialogFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for sample_stock_usage_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  204: {
        if ("layout/sample_stock_usage_list_fragment_0".equals(tagObj)) {
          return new VeldeTroUsageListFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for sample_stock_usage_list_fragment is invalid. Received: " + tagObj);
      }
      case  205: {
        if ("layout/sample_stock_usage_list_item_0".equals(tagObj)) {
          return new VeldeTroUsageItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for sample_stock_usage_list_item is invalid. Received: " + tagObj);
      }
      case  206: {
        if ("layout/saved_doctor_visit_list_fragment_0".equals(tagObj)) {
          return new SavedDoctorVisitListFragmentBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for saved_doctor_visit_list_fragment is invalid. Received: " + tagObj);
      }
      case  207: {
        if ("layout/saved_doctor_visit_list_item_0".equals(tagObj)) {
          return new SavedDoctorVisitListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for saved_doctor_visit_list_item is invalid. Received: " + tagObj);
      }
      case  208: {
        if ("layout/saved_order_list_fragment_0".equals(tagObj)) {
          // saved_order_list_fragment (code 208) returns PrescriptionListBinding.
          return new PrescriptionListBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for saved_order_list_fragment is invalid. Received: " + tagObj);
      }
      case  209: {
        if ("layout/saved_order_list_item_0".equals(tagObj)) {
          return new SavedOrderListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for saved_order_list_item is invalid. Received: " + tagObj);
      }
      case  210: {
        if ("layout/saved_survey_list_fragment_0".equals(tagObj)) {
          // saved_survey_list_fragment (code 210) yields RecyclerCountBinding.
          return new RecyclerCountBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for saved_survey_list_fragment is invalid. Received: " + tagObj);
      }
      case  211: {
        if ("layout/saved_survey_list_item_0".equals(tagObj)) {
          return new SavedSurveyListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for saved_survey_list_item is invalid. Received: " + tagObj);
      }
      case  212: {
        if ("layout/seen_rx_add_fragment_0".equals(tagObj)) {
          return new SynoRioAddFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for seen_rx_add_fragment is invalid. Received: " + tagObj);
      }
      case  213: {
        if ("layout/seen_rx_details_fragment_0".equals(tagObj)) {
          // seen_rx_details_fragment (code 213) builds RxSeenDetailBinding.
          // seen_rx_details_product_list_item (code 214, next case) builds SynoRioDetailBinding.
          return new RxSeenDetailBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for seen_rx_details_fragment is invalid. Received: " + tagObj);
      }
      case  214: {
        if ("layout/seen_rx_details_product_list_item_0".equals(tagObj)) {
          return new SynoRioDetailBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for seen_rx_details_product_list_item is invalid. Received: " + tagObj);
      }
      case  215: {
        if ("layout/seen_rx_list_filter_dialog_fragment_0".equals(tagObj)) {
          // seen_rx_list_filter_dialog_fragment (code 215) constructs
          // FilterMarketFragmentBindingImpl.
          return new FilterMarketFragmentBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for seen_rx_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  216: {
        if ("layout/seen_rx_list_fragment_0".equals(tagObj)) {
          return new SynoRioListFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for seen_rx_list_fragment is invalid. Received: " + tagObj);
      }
      case  217: {
        if ("layout/seen_rx_list_item_0".equals(tagObj)) {
          return new SynoRioListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for seen_rx_list_item is invalid. Received: " + tagObj);
      }
      case  218: {
        if ("layout/segment_sub_segment_fragment_0".equals(tagObj)) {
          // segment_sub_segment_fragment (code 218) yields RootLayoutBinding.
          return new RootLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for segment_sub_segment_fragment is invalid. Received: " + tagObj);
      }
      case  219: {
        if ("layout/settings_fragment_0".equals(tagObj)) {
          return new SettingsFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tagObj);
      }
      case  220: {
        if ("layout/site_add_fragment_0".equals(tagObj)) {
          return new SiteAddFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for site_add_fragment is invalid. Received: " + tagObj);
      }
      case  221: {
        if ("layout/site_details_fragment_0".equals(tagObj)) {
          return new SiteDetailBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for site_details_fragment is invalid. Received: " + tagObj);
      }
      case  222: {
        if ("layout/site_layout_0".equals(tagObj)) {
          return new SiteLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for site_layout is invalid. Received: " + tagObj);
      }
      case  223: {
        if ("layout/site_list_filter_dialog_fragment_0".equals(tagObj)) {
          return new SiteListFilterDialogFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for site_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  224: {
        if ("layout/site_list_fragment_0".equals(tagObj)) {
          return new SiteListFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for site_list_fragment is invalid. Received: " + tagObj);
      }
      case  225: {
        if ("layout/site_list_item_0".equals(tagObj)) {
          return new SiteListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for site_list_item is invalid. Received: " + tagObj);
      }
      case  226: {
        if ("layout/site_update_location_fragment_0".equals(tagObj)) {
          // site_update_location_fragment (code 226) builds ImageAddBinding.
          // chamber_manage_fragment (code 19) uses ImageAddFormBinding, a separate class.
          return new ImageAddBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for site_update_location_fragment is invalid. Received: " + tagObj);
      }
      case  227: {
        if ("layout/spinner_layout_0".equals(tagObj)) {
          return new SpinnerLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for spinner_layout is invalid. Received: " + tagObj);
      }
      case  228: {
        if ("layout/stock_list_filter_dialog_fragment_0".equals(tagObj)) {
          return new StockListFilterDialogFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for stock_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  229: {
        if ("layout/stock_list_fragment_0".equals(tagObj)) {
          return new StockListFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for stock_list_fragment is invalid. Received: " + tagObj);
      }
      case  230: {
        if ("layout/stock_list_item_0".equals(tagObj)) {
          return new StockListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for stock_list_item is invalid. Received: " + tagObj);
      }
      case  231: {
        if ("layout/survey_answer_list_filter_dialog_fragment_0".equals(tagObj)) {
          // survey_answer_list_filter_dialog_fragment (code 231) returns SurveyFilterBinding.
          return new SurveyFilterBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for survey_answer_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  232: {
        if ("layout/survey_answer_list_fragment_0".equals(tagObj)) {
          return new SurveyAnswerListFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for survey_answer_list_fragment is invalid. Received: " + tagObj);
      }
      case  233: {
        if ("layout/survey_answer_list_item_0".equals(tagObj)) {
          return new SurveyAnswerListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for survey_answer_list_item is invalid. Received: " + tagObj);
      }
      case  234: {
        if ("layout/survey_details_fragment_0".equals(tagObj)) {
          return new SurveyDetailBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for survey_details_fragment is invalid. Received: " + tagObj);
      }
      case  235: {
        if ("layout/survey_file_layout_0".equals(tagObj)) {
          return new SurveyFileLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for survey_file_layout is invalid. Received: " + tagObj);
      }
      case  236: {
        if ("layout/survey_image_layout_0".equals(tagObj)) {
          return new SurveyImageLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for survey_image_layout is invalid. Received: " + tagObj);
      }
      case  237: {
        if ("layout/survey_list_fragment_0".equals(tagObj)) {
          return new SurveyListFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for survey_list_fragment is invalid. Received: " + tagObj);
      }
      case  238: {
        if ("layout/survey_list_item_0".equals(tagObj)) {
          return new SurveyListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for survey_list_item is invalid. Received: " + tagObj);
      }
      case  239: {
        if ("layout/survey_question_fragment_0".equals(tagObj)) {
          // survey_question_fragment (code 239) builds ApprovalActionsBindingImpl.
          // exam_question_fragment (code 81) uses SurveySummaryBinding, so the two question
          // fragments do not share a class.
          return new ApprovalActionsBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for survey_question_fragment is invalid. Received: " + tagObj);
      }
      case  240: {
        if ("layout/survey_question_layout_0".equals(tagObj)) {
          return new SurveyQuestionLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for survey_question_layout is invalid. Received: " + tagObj);
      }
      case  241: {
        if ("layout/sync_list_item_0".equals(tagObj)) {
          return new SyncListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for sync_list_item is invalid. Received: " + tagObj);
      }
      case  242: {
        if ("layout/ta_da_claim_details_fragment_0".equals(tagObj)) {
          // ta_da_claim_details_fragment (code 242) yields PelreRaDetailsFragmentBinding. Codes
          // 243, 245 and 246 construct further PelreRa-prefixed classes.
          return new PelreRaDetailsFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for ta_da_claim_details_fragment is invalid. Received: " + tagObj);
      }
      case  243: {
        if ("layout/ta_da_claim_fragment_0".equals(tagObj)) {
          return new PelreRaFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for ta_da_claim_fragment is invalid. Received: " + tagObj);
      }
      case  244: {
        if ("layout/ta_da_claim_list_filter_dialog_fragment_0".equals(tagObj)) {
          // ta_da_claim_list_filter_dialog_fragment (code 244) constructs
          // TaDaClaimListFilterDialogFragmentBindingImpl.
          return new TaDaClaimListFilterDialogFragmentBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for ta_da_claim_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  245: {
        if ("layout/ta_da_claim_list_fragment_0".equals(tagObj)) {
          return new PelreRaListFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for ta_da_claim_list_fragment is invalid. Received: " + tagObj);
      }
      case  246: {
        if ("layout/ta_da_claim_list_item_0".equals(tagObj)) {
          return new PelreRaBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for ta_da_claim_list_item is invalid. Received: " + tagObj);
      }
      case  247: {
        if ("layout/target_filter_dialog_fragment_0".equals(tagObj)) {
          // target_filter_dialog_fragment (code 247) returns FilterBinding.
          return new FilterBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for target_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  248: {
        if ("layout/target_fragment_0".equals(tagObj)) {
          // target_fragment (code 248) builds TargetFragmentBindingImpl.
          return new TargetFragmentBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for target_fragment is invalid. Received: " + tagObj);
      }
      case  249: {
        if ("layout/text_input_double_layout_0".equals(tagObj)) {
          return new TextInputDoubleLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for text_input_double_layout is invalid. Received: " + tagObj);
      }
      case  250: {
        if ("layout/text_input_int_layout_0".equals(tagObj)) {
          // text_input_int_layout, code 250 and the last of this group, yields
          // TextInputIntLayoutBinding. Code 251 (text_input_layout) moves to createBindingGroup6.
          return new TextInputIntLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for text_input_int_layout is invalid. Received: " + tagObj);
      }
    }
    // Reached only for an internalId with no case between 201 and 250, which getDataBinder never
    // supplies.
    return null;
  }

  /**
   * Handles the final block, codes 251 to 282, chosen when (code - 1) / 50 equals 5. This block
   * holds 32 codes rather than 50, because 282 is the highest code in the table. The
   * check-then-construct pattern is the same as in the other group methods.
   */
  private final ViewDataBinding createBindingGroup6(DataBindingComponent mapper, View view, int internalId, Object tagObj) {
    // Cases exist for 251 to 282. Codes 283 to 300 would also compute group 5 but have no case
    // here, so they would reach the return null below.
    switch(internalId) {
      case  251: {
        if ("layout/text_input_layout_0".equals(tagObj)) {
          return new TextInputLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for text_input_layout is invalid. Received: " + tagObj);
      }
      case  252: {
        if ("layout/text_layout_0".equals(tagObj)) {
          // text_layout (code 252) builds CardItemBinding.
          return new CardItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for text_layout is invalid. Received: " + tagObj);
      }
      case  253: {
        if ("layout/title_list_layout_0".equals(tagObj)) {
          return new TitleListLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for title_list_layout is invalid. Received: " + tagObj);
      }
      case  254: {
        if ("layout/todays_task_doctor_visit_plan_item_0".equals(tagObj)) {
          return new TodaysTaskDoctorVisitPlanItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for todays_task_doctor_visit_plan_item is invalid. Received: " + tagObj);
      }
      case  255: {
        if ("layout/todays_task_fragment_0".equals(tagObj)) {
          // todays_task_fragment (code 255) yields DoctorVisitPlanBinding.
          return new DoctorVisitPlanBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for todays_task_fragment is invalid. Received: " + tagObj);
      }
      case  256: {
        if ("layout/tour_plan_details_fragment_0".equals(tagObj)) {
          return new ZaltaRoDetailsFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for tour_plan_details_fragment is invalid. Received: " + tagObj);
      }
      case  257: {
        if ("layout/tour_plan_details_item_0".equals(tagObj)) {
          return new ZaltaRoItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for tour_plan_details_item is invalid. Received: " + tagObj);
      }
      case  258: {
        if ("layout/tour_plan_filter_dialog_fragment_0".equals(tagObj)) {
          return new ZaltaRoFilterDialogFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for tour_plan_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  259: {
        if ("layout/tour_plan_fragment_0".equals(tagObj)) {
          // tour_plan_fragment (code 259) returns ZaltaRoListBinding. The other tour_plan codes,
          // 256 to 261 except 260, construct further ZaltaRo-prefixed classes.
          return new ZaltaRoListBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for tour_plan_fragment is invalid. Received: " + tagObj);
      }
      case  260: {
        if ("layout/tour_plan_item_0".equals(tagObj)) {
          // tour_plan_item (code 260) builds DateTextBinding.
          return new DateTextBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for tour_plan_item is invalid. Received: " + tagObj);
      }
      case  261: {
        if ("layout/tour_plan_manage_fragment_0".equals(tagObj)) {
          return new ZaltaRoManageFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for tour_plan_manage_fragment is invalid. Received: " + tagObj);
      }
      case  262: {
        if ("layout/training_activity_list_item_0".equals(tagObj)) {
          return new TrainingActivityListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for training_activity_list_item is invalid. Received: " + tagObj);
      }
      case  263: {
        if ("layout/training_details_fragment_0".equals(tagObj)) {
          return new TrainingDetailsFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for training_details_fragment is invalid. Received: " + tagObj);
      }
      case  264: {
        if ("layout/training_list_fragment_0".equals(tagObj)) {
          return new TrainingListFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for training_list_fragment is invalid. Received: " + tagObj);
      }
      case  265: {
        if ("layout/training_list_item_0".equals(tagObj)) {
          return new TrainingItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for training_list_item is invalid. Received: " + tagObj);
      }
      case  266: {
        if ("layout/update_attendance_location_fragment_0".equals(tagObj)) {
          return new UpdateAttendanceLocationFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for update_attendance_location_fragment is invalid. Received: " + tagObj);
      }
      case  267: {
        if ("layout/update_location_and_image_fragment_0".equals(tagObj)) {
          return new UpdateLocationAndImageFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for update_location_and_image_fragment is invalid. Received: " + tagObj);
      }
      case  268: {
        if ("layout/user_attendance_report_fragment_0".equals(tagObj)) {
          // user_attendance_report_fragment (code 268) yields DateRangeChartBinding.
          return new DateRangeChartBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for user_attendance_report_fragment is invalid. Received: " + tagObj);
      }
      case  269: {
        if ("layout/user_leave_report_fragment_0".equals(tagObj)) {
          return new UserLeaveReportFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for user_leave_report_fragment is invalid. Received: " + tagObj);
      }
      case  270: {
        if ("layout/view_date_range_layout_0".equals(tagObj)) {
          return new ViewDateRangeLayoutBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for view_date_range_layout is invalid. Received: " + tagObj);
      }
      case  271: {
        if ("layout/visit_details_fragment_0".equals(tagObj)) {
          return new VisitDetailBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for visit_details_fragment is invalid. Received: " + tagObj);
      }
      case  272: {
        if ("layout/visit_list_filter_dialog_fragment_0".equals(tagObj)) {
          // visit_list_filter_dialog_fragment (code 272) constructs ActionBarBindingImpl.
          return new ActionBarBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for visit_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  273: {
        if ("layout/visit_list_fragment_0".equals(tagObj)) {
          // visit_list_fragment (code 273) returns ListBinding.
          return new ListBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for visit_list_fragment is invalid. Received: " + tagObj);
      }
      case  274: {
        if ("layout/visit_list_item_0".equals(tagObj)) {
          return new VisitListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for visit_list_item is invalid. Received: " + tagObj);
      }
      case  275: {
        if ("layout/visit_manage_fragment_0".equals(tagObj)) {
          return new VisitManageFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for visit_manage_fragment is invalid. Received: " + tagObj);
      }
      case  276: {
        if ("layout/visit_map_fragment_0".equals(tagObj)) {
          return new VisitMapFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for visit_map_fragment is invalid. Received: " + tagObj);
      }
      case  277: {
        if ("layout/weekdays_list_item_0".equals(tagObj)) {
          return new WeekdaysListItemBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for weekdays_list_item is invalid. Received: " + tagObj);
      }
      case  278: {
        if ("layout/weekend_details_fragment_0".equals(tagObj)) {
          // weekend_details_fragment (code 278) builds WeekendRequestBinding.
          return new WeekendRequestBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for weekend_details_fragment is invalid. Received: " + tagObj);
      }
      case  279: {
        if ("layout/weekend_manage_fragment_0".equals(tagObj)) {
          // weekend_manage_fragment (code 279) yields WeekendManageFragmentBindingImpl.
          return new WeekendManageFragmentBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for weekend_manage_fragment is invalid. Received: " + tagObj);
      }
      case  280: {
        if ("layout/weekend_request_list_filter_dialog_fragment_0".equals(tagObj)) {
          return new WeekendRequestListFilterDialogFragmentBinding(mapper, view);
        }
        throw new IllegalArgumentException("The tag for weekend_request_list_filter_dialog_fragment is invalid. Received: " + tagObj);
      }
      case  281: {
        if ("layout/weekend_request_list_fragment_0".equals(tagObj)) {
          // weekend_request_list_fragment (code 281) constructs FabListBindingImpl.
          return new FabListBindingImpl(mapper, view);
        }
        throw new IllegalArgumentException("The tag for weekend_request_list_fragment is invalid. Received: " + tagObj);
      }
      case  282: {
        if ("layout/weekend_request_list_item_0".equals(tagObj)) {
          // Code 282, the highest in the table, builds WeekendRequestListItemBinding for
          // weekend_request_list_item.
          return new WeekendRequestListItemBinding(mapper, view);
        }
        // The last case keeps the same failure rule as all the others: a wrong tag throws, naming
        // weekend_request_list_item.
        throw new IllegalArgumentException("The tag for weekend_request_list_item is invalid. Received: " + tagObj);
      }
    }
    // Reached only for an internalId this method has no case for, such as a group-5 code above
    // 282.
    return null;
  }

  /**
   * Lists the other mappers this one depends on. Layouts unknown to this mapper make getDataBinder
   * return null, so those layouts must be handled by the mappers listed here, if by any.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds a new instance of the androidx base-adapters DataBinderMapperImpl, a different class
    // from this one despite the same simple name. The fully qualified name is needed because the
    // simple name refers to this class inside its own body.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // A fresh list is built on every call, so a caller that modifies it does not affect later
    // calls.
    return result;
  }

  /**
   * Resolves a single root view to its binding. It finds the code for layoutId, insists on a
   * non-null tag, and picks the group method by (code - 1) / 50. Unknown layout ids give null. A
   * missing tag throws RuntimeException, and a tag that does not match the layout makes the group
   * method throw IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // A layoutId that was never put in the table comes back as 0, the SparseIntArray default. No
    // layout id is checked before this lookup, so any int is accepted.
    int code = layoutIdToCode.get(layoutId);
    // Every stored code is 1 or more, so this test separates known layouts from unknown ones. An
    // unknown id skips the tag check entirely and returns null even when the view has no tag.
    if(code > 0) {
      // The tag is read from the root view passed in, and it is the only attribute of the view
      // inspected here. Child views are never looked at.
      final Object tag = view.getTag();
      if(tag == null) {
        // A plain RuntimeException, rather than IllegalArgumentException, separates a view with no
        // tag at all from one whose tag is wrong. Neither exception is caught anywhere in this
        // class.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in groups of 50 codes each.
      int group = (code - 1) / 50;
      // Worked example: layoutId for market_list_item has code 121, so group = 120 / 50 = 2, case
      // 2 calls createBindingGroup3, and case 121 there compares the tag. Codes 1 to 282 always
      // give a group from 0 to 5, each of which has a case.
      switch(group) {
        case 0: {
          // Each branch passes the code unchanged as internalId, so the group method's case labels
          // must use the same numbers as the static table.
          return createBindingGroup1(mapper, view, code, tag);
        }
        case 1: {
          return createBindingGroup2(mapper, view, code, tag);
        }
        case 2: {
          return createBindingGroup3(mapper, view, code, tag);
        }
        case 3: {
          return createBindingGroup4(mapper, view, code, tag);
        }
        case 4: {
          return createBindingGroup5(mapper, view, code, tag);
        }
        case 5: {
          // Group 5 is the last branch. A group of 6 or more could only come from a code above
          // 300, and would leave the switch and return null.
          return createBindingGroup6(mapper, view, code, tag);
        }
      }
    }
    // Reached when the layout id is unknown. Every known code hits a group branch, which either
    // returns a binding or throws.
    return null;
  }

  /**
   * The overload for an array of root views. It checks only the first view's tag when the layout
   * is known, and every path then returns null unless an exception is thrown.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same table lookup as the single-view overload: 0 means unknown.
    int code = layoutIdToCode.get(layoutId);
    // For an unknown layout the tag check is skipped, and the method returns null regardless of
    // the views' tags.
    if(code > 0) {
      // Only views[0] is inspected. The tags of later elements are never read, and a null later
      // element causes no error here.
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag throws, matching the single-view overload's
      // rule.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for an unknown layout, and also for a known layout whose first view has a tag. No
    // case here constructs a binding, so a multi-view caller always gets null.
    return null;
  }
}
