/*
 * Keeps the attendance summary state that the activity's screens share: an accumulated list of
 * per-market summaries, the applied filter selection, a visibility flag and the market tab
 * entries. Summary batches go through loadSummary, which combines latestSummary with the new batch
 * and posts the result; clearSummary posts null and hides the summary. The constructor reads the
 * report permission first and only then builds the tab entries, since buildMarketItems depends on
 * hasPermission.
 */
package attendance;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.beacon.PermissionChecks;
import app.domain.Permission;
import app.filter.OrderItem;
import app.model.FragmentEntry;
import app.util.BindableLiveData;
import app.util.CommonUtils;

import com.dalveno.generic.dto.AttendanceSummaryByMarketDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.List;

public class SummaryViewModel extends AndroidViewModel {
    private final MutableLiveData<List<AttendanceSummaryByMarketDTO>> summaryData = new MutableLiveData<>();
    // Latest list handed to summaryData, readable before the posted value is dispatched.
    private List<AttendanceSummaryByMarketDTO> latestSummary;
    private BindableLiveData<OrderItem> selectedState = new BindableLiveData<>();
    private MutableLiveData<Boolean> visibleFlag = new MutableLiveData<>();
    /**
     * Built once in the constructor; it stays empty when the user lacks the market report
     * permission.
     */
    private List<FragmentEntry> marketItems;
    /**
     * Read once at construction, so a later permission change is not picked up by this instance.
     */
    private boolean hasPermission;

    public SummaryViewModel(@NonNull Application application) {
        super(application);
        // Must precede buildMarketItems, which checks hasPermission.
        loadPermission(application.getApplicationContext());
        buildMarketItems(application.getApplicationContext());
    }

    private void buildMarketItems(Context ctx) {
        marketItems = new ArrayList<>();
        if(hasPermission) {
            FragmentEntry entry = new FragmentEntry(ctx.getResources().getString(R.string.market),
                    new MarketSummaryFragment());
            marketItems.add(entry);
        }
    }

    private void loadPermission(Context ctx) {
        hasPermission = PermissionChecks.hasPermission(ctx, Permission.REPORT_ATTENDANCE_SUMMARY_BY_MARKET);
    }

    /**
     * Synchronized together with setSummaryList so that concurrent batches each combine with the
     * list the previous call stored.
     */
    public synchronized void loadSummary(List<AttendanceSummaryByMarketDTO> list) {
        List<AttendanceSummaryByMarketDTO> oldList = latestSummary;
        List<AttendanceSummaryByMarketDTO> newList = CommonUtils.concatLists(oldList, list);
        setSummaryList(newList);
    }

    public LiveData<List<AttendanceSummaryByMarketDTO>> getSummaryData() {
        return summaryData;
    }

    public LiveData<Boolean> getVisibleFlag() {
        return visibleFlag;
    }

    public LiveData<OrderItem> getSelectedState() {
        return selectedState;
    }

    public List<FragmentEntry> getMarketItems() {
        return marketItems;
    }

    public boolean hasReportPermission() {
        return hasPermission;
    }

    public void clearSummary() {
        // Resets the stored list so the next loadSummary starts from nothing, then posts the
        // visible flag as false.
        setSummaryList(null);
        setVisible(false);
    }

    public synchronized void setSummaryList(List<AttendanceSummaryByMarketDTO> summaryList) {
        latestSummary = summaryList;
        // postValue may be called from any thread; observers get the value later on the main
        // thread, and only the last of several quick posts is delivered.
        summaryData.postValue(summaryList);
    }

    public void setVisible(Boolean visible) {
        // Posted like the summary list, so setting it from a background thread is allowed and
        // delivery is deferred.
        visibleFlag.postValue(visible);
    }

    public void setSelectedState(OrderItem orderItem)
    {
        // Set directly through setValue rather than posted like the other fields.
        selectedState.setValue(orderItem);
    }
}
