/*
 * Supplies the market list for a lookup screen. A MediatorLiveData is the stable LiveData
 * observers hold, and each loadMarketsFor call swaps its one source for a new MarketCache query
 * keyed by the selected market's parent key. The create-market permission is checked once at
 * construction.
 */
package app.market2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.beacon.PermissionChecks;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import app.domain.Permission;

import app.filter.MarketSelection;

import java.util.List;

import app.model2.ReportRecord;

import app.repository.MarketCache;

/**
 * View model for market lookups
 */
public class MarketLookupViewModel extends AndroidViewModel {
    private final MediatorLiveData<List<ReportRecord>> marketList = new MediatorLiveData<>();
    private MarketCache repository;
    private LiveData<List<ReportRecord>> currentSource;
    private boolean createMarketAllowed;

    public MarketLookupViewModel(Application application) {
        super(application);
        loadCreatePermission(application.getApplicationContext());
        // Observers first receive null, before any load has run.
        marketList.setValue(null);
        // Assumes the Application is a DalveNoApplication.
        AppDatabase appDatabase = ((DalveNoApplication) getApplication()).getDatabase();
        repository = MarketCache.getInstance(appDatabase);
    }

    private void loadCreatePermission(Context context) {
        createMarketAllowed = PermissionChecks.hasPermission(context, Permission.CREATE_MARKET);
    }

    private void loadMarketsById(Long parentKey) {
        // Replaces the repository source from the previous call with a new one.
        if (currentSource != null) {
            marketList.removeSource(currentSource);
        }
        currentSource = repository.getMarketsByCode(parentKey);
        // Each value from the current source is copied into marketList; the source is observed
        // only while marketList has active observers.
        marketList.addSource(currentSource, marketList::setValue);
    }

    public LiveData<List<ReportRecord>> getMarkets() {
        return marketList;
    }

    public boolean isCreateMarketAllowed() {
        return createMarketAllowed;
    }

    public void loadMarketsFor(Context context, MarketSelection selectedItem) {
        // A null selection leaves the current source in place; a selection without a market
        // queries with a null parent key.
        if (selectedItem == null) return;
        Long parentKey = selectedItem.getMarket() == null ? null : selectedItem.getMarket().getParentKey();
        loadMarketsById(parentKey);
    }
}
