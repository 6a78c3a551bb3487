/*
 * Holds the state of a prescription report screen. Permission flags decide which report tabs
 * exist, and four LiveData streams carry market Rx counts, market and product Rx calendars, and
 * market Rx by source. Calendar and source data can arrive in several chunks; the add methods
 * append each chunk to what is already held and publish the combined list. The constructor must
 * read the flags before it builds the tab list, and clearReports empties the three report streams
 * and resets loading before a new query.
 */
package app.prescription;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.PermissionChecks;
import app.beacon.UserSession;

import app.util.CommonUtils;
import app.util.BindableLiveData;

import com.dalveno.generic.dto.MarketLevelDTO;
import com.dalveno.generic.dto.MarketRxByRxFromDTO;
import com.dalveno.generic.dto.MarketRxCalendarDTO;
import com.dalveno.generic.dto.ProductDcrOrRxCalendarDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.domain.Permission;

import app.filter.MarketFilterState;

import app.model.FragmentEntry;

public class ReportViewModel extends AndroidViewModel {
    private final MutableLiveData<Map<Long, Integer>> rxCountByMarket = new MutableLiveData<>();
    private final MutableLiveData<List<MarketRxCalendarDTO>> marketRxCalendar = new MutableLiveData<>();
    private final MutableLiveData<List<ProductDcrOrRxCalendarDTO>> productRxCalendar = new MutableLiveData<>();
    private final MutableLiveData<List<MarketRxByRxFromDTO>> marketRxByRxFrom = new MutableLiveData<>();
    /**
     * Copies of the last posted lists. postValue publishes later, so getValue could still return
     * the older list and an append would drop a chunk. The set and add methods for these two
     * streams are synchronized, so appends from several threads each build on the previous
     * combined result.
     */
    private List<ProductDcrOrRxCalendarDTO> latestProductRxCalendar;
    private List<MarketRxByRxFromDTO> latestMarketRxByRxFrom;
    private boolean rxCountByMarketEnabled;
    private boolean marketReportEnabled;
    private boolean productReportEnabled;
    private boolean rxFromEnabled;
    private List<FragmentEntry> reportTypes;
    private BindableLiveData<MarketFilterState> selection = new BindableLiveData<>();
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private MarketLevelDTO userMarketLevel;

    public ReportViewModel(Application application) {
        super(application);
        // The flags must be loaded first, because loadReportTypes reads them; with their default
        // of false the tab list would be empty.
        loadReportFlags(application.getApplicationContext());
        loadReportTypes(application.getApplicationContext());
        UserDTO user = UserSession.getUser(application.getApplicationContext());
        if (user != null && user.getUserRole() != null) {
            try {
                Boolean hasSubordinates = user.getUserRole().getHasSubordinates();
                // A null market level or rank throws here, and the catch swallows it, leaving
                // userMarketLevel null.
                int userRankIndex = user.getUserRole().getMarketLevel().getRank();
                if (CommonUtils.isTrue(hasSubordinates)) {
                    List<MarketLevelDTO> marketLevels = user.getMarketLevelHierarchy();
                    // The hierarchy is indexed by the rank itself, so rank 2 picks element 2. An
                    // out-of-range rank also ends in the catch, and users without subordinates
                    // keep a null level.
                    userMarketLevel = marketLevels.get(userRankIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public LiveData<Map<Long, Integer>> getRxCountByMarket() {
        return rxCountByMarket;
    }

    public void setRxCountByMarket(Map<Long, Integer> marketRxCounts) {
        this.rxCountByMarket.setValue(marketRxCounts);
    }

    public LiveData<List<MarketRxCalendarDTO>> getMarketRxCalendar() {
        return marketRxCalendar;
    }

    /**
     * Uses setValue, so it must run on the main thread. The new list is visible to getValue at
     * once, which addMarketRxCalendar relies on.
     */
    public void setMarketRxCalendar(List<MarketRxCalendarDTO> marketRxCalendar) {
        this.marketRxCalendar.setValue(marketRxCalendar);
    }

    public LiveData<List<ProductDcrOrRxCalendarDTO>> getProductRxCalendar() {
        return productRxCalendar;
    }

    public synchronized void setProductRxCalendar(List<ProductDcrOrRxCalendarDTO> productRxCalendar) {
        latestProductRxCalendar = productRxCalendar;
        this.productRxCalendar.postValue(productRxCalendar);
    }

    /**
     * Not synchronized and reads the current LiveData value, so market chunks must be added on the
     * main thread one after another.
     */
    public void addMarketRxCalendar(List<MarketRxCalendarDTO> data) {
        List<MarketRxCalendarDTO> existingValues = marketRxCalendar.getValue();
        List<MarketRxCalendarDTO> combined = CommonUtils.concatLists(existingValues, data);
        setMarketRxCalendar(combined);
    }

    public synchronized void addProductRxCalendar(List<ProductDcrOrRxCalendarDTO> data) {
        List<ProductDcrOrRxCalendarDTO> existingValues = latestProductRxCalendar;
        List<ProductDcrOrRxCalendarDTO> combined = CommonUtils.concatLists(existingValues, data);
        setProductRxCalendar(combined);
    }

    public synchronized void addMarketRxByRxFrom(List<MarketRxByRxFromDTO> data) {
        List<MarketRxByRxFromDTO> existingValues = latestMarketRxByRxFrom;
        List<MarketRxByRxFromDTO> combined = CommonUtils.concatLists(existingValues, data);
        setMarketRxByRxFrom(combined);
    }

    private synchronized void setMarketRxByRxFrom(List<MarketRxByRxFromDTO> result) {
        latestMarketRxByRxFrom = result;
        marketRxByRxFrom.postValue(result);
    }

    public LiveData<List<MarketRxByRxFromDTO>> getMarketRxByRxFrom() {
        return marketRxByRxFrom;
    }

    public List<FragmentEntry> getReportTypes() {
        return reportTypes;
    }

    /**
     * Tabs are added in a fixed order (market, product, then Rx source) and only for enabled
     * reports, so a tab's index depends on which permissions the user holds.
     */
    private void loadReportTypes(Context context) {
        reportTypes = new ArrayList<>();
        // Market Rx calendar
        if (marketReportEnabled) {
            FragmentEntry entry = new FragmentEntry(context.getResources().getString(R.string.market), new PrescriptionSummaryByMarketFragment());
            reportTypes.add(entry);
        }
        // product Rx calendar
        if (productReportEnabled) {
            FragmentEntry entry = new FragmentEntry(context.getResources().getString(R.string.product), new PrescriptionSummaryByProductFragment());
            reportTypes.add(entry);
        }
        // Market Rx from
        if (rxFromEnabled) {
            FragmentEntry entry = new FragmentEntry(context.getResources().getString(R.string.prescription_summary_type), new PrescriptionSummaryFragment());
            reportTypes.add(entry);
        }
    }

    public boolean isRxCountByMarketEnabled() {
        return rxCountByMarketEnabled;
    }

    public boolean isRxFromEnabled() {
        return rxFromEnabled;
    }

    public boolean isMarketReportEnabled() {
        return marketReportEnabled;
    }

    public boolean isProductReportEnabled() {
        return productReportEnabled;
    }

    private void loadReportFlags(Context context) {
        marketReportEnabled = PermissionChecks.hasPermission(context, Permission.REPORT_MARKET_RX_CALENDAR);
        productReportEnabled = PermissionChecks.hasPermission(context, Permission.REPORT_PRODUCT_RX_CALENDAR);
        // This flag only gates the Rx count by market data and adds no tab in loadReportTypes.
        rxCountByMarketEnabled = PermissionChecks.hasPermission(context, Permission.CHAMBER_RX_COUNT_BY_MARKET);
        rxFromEnabled = PermissionChecks.hasPermission(context, Permission.REPORT_MARKET_RX_BY_RX_FROM);
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * postValue lets background loaders toggle the indicator; observers get the value later on the
     * main thread.
     */
    public void setLoading(Boolean loading) {
        this.loading.postValue(loading);
    }

    public LiveData<MarketFilterState> getSelection() {
        return selection;
    }

    public void setSelection(MarketFilterState selection) {
        this.selection.setValue(selection);
    }

    /**
     * Must run on the main thread because the market calendar is cleared with setValue. The other
     * two calls also reset the cached lists, so the next add passes null to concatLists as the
     * existing list.
     */
    public void clearReports() {
        setMarketRxCalendar(null);
        setProductRxCalendar(null);
        setMarketRxByRxFrom(null);
        setLoading(Boolean.FALSE);
    }

    public MarketLevelDTO getUserMarketLevel() {
        return userMarketLevel;
    }
}
