/*
 * Shared state for a DCR summary screen with up to three report tabs: by doctor, by product and by
 * brand calendar. The constructor reads the three report permissions, builds the tab list from
 * them, and creates LiveData holders for each report's rows, the loading flag and the selected
 * filter. Report rows are appended through the add methods, which merge the current value with new
 * items and post the result. clearAll posts null to all three lists and false to loading.
 */
package app.doctorvisit;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.PermissionChecks;

import app.util.CommonUtils;
import app.util.BindableLiveData;

import com.dalveno.generic.dto.DcrSummaryByDoctorDTO;
import com.dalveno.generic.dto.DcrSummaryByProductDTO;
import com.dalveno.generic.dto.ProductBrandOrRxDcrCalendarDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

import app.domain.Permission;

import app.model.FragmentEntry;

import app.filter.DoctorVisitSummaryFilter;

/** A DCR summary {@link AndroidViewModel} */
public class DcrSummarySharedViewModel extends AndroidViewModel {
  /**
   * Permission flags read once at construction; a later change in permissions is not reflected in
   * this model.
   */
  private boolean doctorReportEnabled;
  private boolean productReportEnabled;
  private boolean brandReportEnabled;
  /**
   * Built once in the constructor and returned by getTabs as the same list object, so tab
   * positions depend on the permissions granted at that moment.
   */
  private List<FragmentEntry> tabs;
  private MutableLiveData<List<DcrSummaryByDoctorDTO>> doctorVisits;
  private MutableLiveData<List<DcrSummaryByProductDTO>> productVisits;
  private MutableLiveData<List<ProductBrandOrRxDcrCalendarDTO>> brandCalendar;
  private MutableLiveData<Boolean> loading;
  private BindableLiveData<DoctorVisitSummaryFilter> selectedVisit;

    /** * @param application Application instance  */
  public DcrSummarySharedViewModel(@NonNull Application application) {
      super(application);
    // Flags must be loaded before the tabs are built, since the tab list is filtered by them.
    loadReportFlags(application.getApplicationContext());
    buildTabs(application.getApplicationContext());
    // None of the holders gets an initial value, so getValue returns null until the first post or
    // set.
    doctorVisits = new MutableLiveData<>();
    productVisits = new MutableLiveData<>();
    brandCalendar = new MutableLiveData<>();
    selectedVisit = new BindableLiveData<>();
    loading = new MutableLiveData<>();
  }

  /**
   * Tabs appear in the order doctor, product, brand, each only when permitted; with no permission
   * the list is empty.
   */
  private void buildTabs(Context context) {
    // Example: with doctor and brand permitted but not product, the list holds two entries, doctor
    // at index 0 and brand at index 1, so a tab index does not name a fixed report.
    tabs = new ArrayList<>();
    if (doctorReportEnabled) {
      FragmentEntry tab = new FragmentEntry(
          context.getResources().getString(R.string.doctor),
          new DoctorSummaryFragment());
      this.tabs.add(tab);
    }
    if (productReportEnabled) {
      FragmentEntry tab =
          new FragmentEntry(
              context.getString(R.string.doctor_visit_summary_by_product_tab_title),
              new SummaryByProductFragment());
      this.tabs.add(tab);
    }
    if (brandReportEnabled) {
      FragmentEntry tab =
          new FragmentEntry(
              context.getResources().getString(R.string.product_brand),
              new DoctorVisitSummaryFragment());
      this.tabs.add(tab);
    }
  }

    /**
     * Each flag comes from one separate permission; the brand tab is gated by the product brand
     * DCR calendar permission.
     */
    private void loadReportFlags(Context context) {
      // load permission
      doctorReportEnabled = PermissionChecks.hasPermission(context, Permission.REPORT_DCR_SUMMARY_BY_DOCTOR);
      productReportEnabled = PermissionChecks.hasPermission(context, Permission.REPORT_DCR_SUMMARY_BY_PRODUCT);
      brandReportEnabled = PermissionChecks.hasPermission(context, Permission.REPORT_PRODUCT_BRAND_DCR_CALENDAR);
  }

  /**
   * add Brand Calendar record
   */
  public void addBrandCalendarItems(List<ProductBrandOrRxDcrCalendarDTO> items) {
      // Reads the current value, so appending then setting loses nothing on this thread.
      List<ProductBrandOrRxDcrCalendarDTO> concatList = CommonUtils.concatLists(this.brandCalendar.getValue(), items);
      this.setBrandCalendar(concatList);
  }

    /**
     * add DoctorWiseDcrSummary item
     */
    public void addDoctorVisits(List<DcrSummaryByDoctorDTO> items) {
        // The merged list starts from getValue, which returns the last value actually applied, not
        // one still queued by postValue.
        List<DcrSummaryByDoctorDTO> concatList = CommonUtils.concatLists(this.doctorVisits.getValue(), items);
        this.setDoctorVisits(concatList);
    }

  /** add Products */
  public void addProductVisits(List<DcrSummaryByProductDTO> items) {
    List<DcrSummaryByProductDTO> concatList =
        CommonUtils.concatLists(this.productVisits.getValue(), items);
    this.setProductVisits(concatList);
  }

    /**
     * Gets brand calendar list
     */
    public LiveData<List<ProductBrandOrRxDcrCalendarDTO>> getBrandCalendar() {
        return brandCalendar;
    }

    /** * get doctor list */
    public LiveData<List<DcrSummaryByDoctorDTO>> getDoctorVisits() {
        return doctorVisits;
    }

    /** * get product list */
    public LiveData<List<DcrSummaryByProductDTO>> getProductVisits() {
        return productVisits;
    }

    /**
     * get loading status
     */
    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<DoctorVisitSummaryFilter> getSelectedVisit() {
        return selectedVisit;
    }

    /**
     * Gets tab list
     */
    public List<FragmentEntry> getTabs() {
        return tabs;
    }

    public boolean isBrandReportEnabled() {
        return brandReportEnabled;
    }

    public boolean isDoctorReportEnabled() {
        return doctorReportEnabled;
    }

    public boolean isProductReportEnabled() {
      return productReportEnabled;
  }

    /**
     * Clears all lists
     */
    public void clearAll() {
        // Lists are reset to null, not to empty lists, so observers must treat null as no data;
        // loading is posted as false so any progress indicator is hidden.
        this.setDoctorVisits(null);
        this.setProductVisits(null);
        this.setBrandCalendar(null);
        this.setLoading(false);
    }

    /**
     * Updates brand calendar
     */
    public void setBrandCalendar(List<ProductBrandOrRxDcrCalendarDTO> items) {
        // Posts the value through MutableLiveData's l, as opposed to the n used for the selection.
        this.brandCalendar.postValue(items);
    }

    /** * Updates doctor summary */
    public void setDoctorVisits(List<DcrSummaryByDoctorDTO> items) {
        // postValue can be called from any thread and delivers to observers on the main thread; if
        // several posts arrive before delivery, only the last value is kept.
        this.doctorVisits.postValue(items);
    }

    /** * Updates product summary */
    public void setProductVisits(List<DcrSummaryByProductDTO> items) {
        this.productVisits.postValue(items);
    }

    /** loading */
    public void setLoading(Boolean isLoading) {
        // Takes a boxed Boolean, so null can be posted as well.
        this.loading.postValue(isLoading);
    }

    /**
     * Replaces the applied range; a copy of it is what the filter dialog edits.
     */
    public void setSelectedVisit(DoctorVisitSummaryFilter filter) {
        // Uses setValue, so it must run on the main thread and observers see the new filter at
        // once, unlike the list setters, which post.
        this.selectedVisit.setValue(filter);
    }
}
