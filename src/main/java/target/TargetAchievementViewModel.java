/*
 * Holds the shared state for the target achievement screens and is obtained at activity scope, so
 * fragments and dialogs share one instance. Four source lists live in MutableLiveData. The filter
 * methods take a raw list, drop null entries and entries with nothing to show, and post the
 * result, which fragments observe and render. Boolean LiveData such as the multi-market and
 * remaining flags are derived from those lists with Transformations.map, so they follow each
 * posted list. The tab list and visibility flags are fixed in the constructor from permission
 * checks, which is why loadFlags must run before buildTabs.
 */
package target;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.beacon.PermissionChecks;

import app.domain.Permission;

import app.model.FragmentEntry;

import app.util.CommonUtils;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.DailySalesTargetDTO;
import com.dalveno.generic.dto.MarketProductSalesTargetDTO;
import com.dalveno.generic.dto.MarketProductTargetInQuarterDTO;
import com.dalveno.generic.dto.MarketSalesTargetDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TargetAchievementViewModel extends AndroidViewModel {

    private List<FragmentEntry> tabs;
    private MutableLiveData<List<MarketSalesTargetDTO>> marketSales;
    private MutableLiveData<List<MarketProductSalesTargetDTO>>
        marketProductSales;
    private MutableLiveData<List<MarketProductTargetInQuarterDTO>>
        marketProductQuarter;
    private MutableLiveData<List<DailySalesTargetDTO>> dailySales;
    private MutableLiveData<Calendar> date;
    /**
     * A plain field rather than LiveData, so setting it notifies no one; readers must fetch it
     * when they need it.
     */
    private Integer quarter;
    private final MutableLiveData<Boolean> filterApplied =
        new MutableLiveData<>();
    /**
     * Each derived value is computed only while its mapped LiveData has an active observer.
     * Without one, getValue keeps returning the last computed value or null.
     */
    private LiveData<Boolean> quarterRemaining;
    private LiveData<Boolean> marketSalesMultiMarket;
    private LiveData<Boolean> marketProductMultiMarket;
    private LiveData<Boolean> marketProductRemaining;
    private LiveData<Boolean> dailySalesMultiMarket;
    /**
     * Set once from permissions in loadFlags and never changed afterwards.
     */
    private boolean marketSalesVisible;
    private boolean marketProductVisible;
    private boolean productRemainingVisible;
    private boolean quarterRemainingVisible;
    private boolean dailySalesVisible;

    public TargetAchievementViewModel(Application application) {
        super(application);
        // The source LiveData must exist before the maps below, since Transformations.map takes
        // its source when it is created.
        marketSales = new MutableLiveData<>();
        marketProductSales = new MutableLiveData<>();
        marketProductQuarter = new MutableLiveData<>();
        dailySales = new MutableLiveData<>();
        marketSalesMultiMarket =
            Transformations.map(marketSales, TargetAchievementViewModel::hasMultipleMarketsInMarketSales);
        marketProductMultiMarket =
            Transformations.map(
                marketProductSales,
                TargetAchievementViewModel.this::hasMultipleMarketsInProductSales);
        marketProductRemaining =
            Transformations.map(
                marketProductSales,
                TargetAchievementViewModel.this::hasRemainingInProductSales);
        quarterRemaining =
            Transformations.map(
                marketProductQuarter,
                TargetAchievementViewModel.this::hasRemainingInQuarter);
        dailySalesMultiMarket =
            Transformations.map(
                dailySales,
                TargetAchievementViewModel.this::hasMultipleMarketsInDailySales);
        // loadFlags comes before buildTabs because buildTabs reads the visibility flags.
        loadFlags(application.getApplicationContext());
        buildTabs(application.getApplicationContext());
        date = new MutableLiveData<>();
    }

    /**
     * Counts distinct market ids and returns true only for two or more. Ids 5, 5 and 7 give the
     * set {5, 7} and true, while 5 and 5 give false. Null entries and entries without a market are
     * skipped, and a list rejected by CommonUtils.isNotEmpty gives false.
     */
    private static Boolean hasMultipleMarketsInMarketSales(List<MarketSalesTargetDTO> list) {
        Set<Long> marketIdSet = new HashSet<>();
        if (CommonUtils.isNotEmpty(list)) {
            for (MarketSalesTargetDTO entry : list) {
                if (entry == null) {
                    continue;
                }
                BaseEntityDTO market = entry.getMarket();
                if (market != null) {
                    marketIdSet.add(market.getId());
                }
            }
        }
        return marketIdSet.size() > 1;
    }

    /**
     * Each call replaces the list with new fragment instances. The product tab appears when any
     * one of the three product permissions is held, and tabs keep the order market, product, daily
     * sales.
     */
    public void buildTabs(Context context) {
        tabs = new ArrayList<>();

        if (marketSalesVisible) {
            FragmentEntry entry =
                new FragmentEntry(
                    context.getResources().getString(R.string.market),
                    new MarketSalesFragment());
            tabs.add(entry);
        }
        if (marketProductVisible || productRemainingVisible || quarterRemainingVisible) {
            FragmentEntry entry =
                new FragmentEntry(
                    context.getResources().getString(R.string.product),
                    new ProductTargetFragment());
            tabs.add(entry);
        }
        if (dailySalesVisible) {
            FragmentEntry entry =
                new FragmentEntry(
                    context.getResources().getString(R.string.target_and_achievement_daily_sales),
                    new DailySalesTargetFragment());
            tabs.add(entry);
        }

    }

    /**
     * Same distinct-market rule as hasMultipleMarketsInMarketSales, applied to product sales
     * entries.
     */
    public boolean hasMultipleMarketsInProductSales(List<MarketProductSalesTargetDTO> list) {
        Set<Long> marketIdSet = new HashSet<>();
        if (CommonUtils.isNotEmpty(list)) {
            for (MarketProductSalesTargetDTO entry : list) {
                if (entry == null) {
                    continue;
                }
                BaseEntityDTO market = entry.getMarket();
                if (market != null) {
                    marketIdSet.add(market.getId());
                }
            }
        }
        return marketIdSet.size() > 1;
    }

    public boolean isDailySalesVisible() {
        return dailySalesVisible;
    }

    public boolean isMarketProductVisible() {
        return marketProductVisible;
    }

    public boolean isQuarterRemainingVisible() {
        return quarterRemainingVisible;
    }

    public boolean isProductRemainingVisible() {
        return productRemainingVisible;
    }

    public boolean isMarketSalesVisible() {
        return marketSalesVisible;
    }

    /**
     * Returns true at the first non-null entry whose target or achieved quantity is nonzero.
     * Amounts are never examined, and an entry with both quantities zero or null does not count.
     */
    public boolean hasRemainingInQuarter(List<MarketProductTargetInQuarterDTO> list) {
        if (CommonUtils.isNotEmpty(list)) {
            for (MarketProductTargetInQuarterDTO target : list) {
                if (target == null) {
                    continue;
                }
                boolean flag =
                    CommonUtils.isNotNullOrZero(target.getTargetQuantity())
                        || CommonUtils.isNotNullOrZero(target.getAchievedQuantity());
                if (flag) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same quantity test as hasRemainingInQuarter. Its result also decides whether product rows
     * compare quantities or amounts.
     */
    public boolean hasRemainingInProductSales(List<MarketProductSalesTargetDTO> list) {
        if (CommonUtils.isNotEmpty(list)) {
            for (MarketProductSalesTargetDTO target : list) {
                if (target == null) {
                    continue;
                }
                boolean flag =
                    CommonUtils.isNotNullOrZero(target.getTargetQuantity())
                        || CommonUtils.isNotNullOrZero(target.getAchievedQuantity());
                if (flag) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Posts null to the three market and product lists, so their observers receive null. Daily
     * sales, date and quarter are left unchanged.
     */
    public void clearFilters() {
        setMarketSales(null);
        setMarketProductSales(null);
        setMarketProductQuarter(null);
    }

    /**
     * setValue dispatches at once and must be called on the main thread, unlike the postValue
     * setters below.
     */
    public void setDate(Calendar date) {
        this.date.setValue(date);
    }

    /**
     * postValue may be called from any thread, and the value reaches observers later on the main
     * thread. If several posts happen before that, only the last one is delivered.
     */
    public void setDailySales(List<DailySalesTargetDTO> dailySales) {
        this.dailySales.postValue(dailySales);
    }

    public void setFilterApplied(Boolean filterApplied) {
        this.filterApplied.postValue(filterApplied);
    }

    public void setMarketProductSales(List<MarketProductSalesTargetDTO> marketProductSales) {
        this.marketProductSales.postValue(marketProductSales);
    }

    public void setMarketProductQuarter(List<MarketProductTargetInQuarterDTO> marketProductQuarter) {
        this.marketProductQuarter.postValue(marketProductQuarter);
    }

    public void setMarketSales(List<MarketSalesTargetDTO> marketSales) {
        this.marketSales.postValue(marketSales);
    }

    /**
     * No notification is sent, because the quarter field is not LiveData.
     */
    public void setQuarter(Integer quarter) {
        this.quarter = quarter;
    }

    /**
     * Keeps entries whose target or achieved amount is nonzero and drops those with both zero or
     * null. The result is posted even when nothing is kept, as an empty list rather than null.
     */
    public void filterDailySalesWithRemaining(List<DailySalesTargetDTO> list) {
        List<DailySalesTargetDTO> targetList = new ArrayList<>();
        if (CommonUtils.isNotEmpty(list)) {
            for (DailySalesTargetDTO target : list) {
                if (target == null) {
                    continue;
                }
                boolean flag =
                    CommonUtils.isNotNullOrZero(target.getTargetAmount())
                        || CommonUtils.isNotNullOrZero(target.getAchievedAmount());
                if (flag) {
                    targetList.add(target);
                }
            }
        }
        setDailySales(targetList);
    }

    /**
     * The measure is chosen once for the whole list: if any entry has a quantity, every entry is
     * judged by quantity. With entry A at quantity 5 and amount 0 and entry B at quantity 0 and
     * amount 100, A is kept and B dropped. Amounts are used only when no entry has a quantity.
     */
    public void filterQuarterSales(List<MarketProductTargetInQuarterDTO> list) {
        List<MarketProductTargetInQuarterDTO> targetList = new ArrayList<>();
        if (CommonUtils.isNotEmpty(list)) {
            boolean hasRemaining = hasRemainingInQuarter(list);
            for (MarketProductTargetInQuarterDTO target : list) {
                if (target == null) {
                    continue;
                }
                boolean flag;
                if (hasRemaining) {
                    flag =
                        CommonUtils.isNotNullOrZero(target.getTargetQuantity())
                            || CommonUtils.isNotNullOrZero(target.getAchievedQuantity());
                } else {
                    flag =
                        CommonUtils.isNotNullOrZero(target.getTargetAmount())
                            || CommonUtils.isNotNullOrZero(target.getAchievedAmount());
                }
                if (flag) {
                    targetList.add(target);
                }
            }
        }
        setMarketProductQuarter(targetList);
    }

    /**
     * Uses the same list-wide choice of quantity or amount as filterQuarterSales, matching how
     * MarketProductSalesFragment computes each row's remaining value.
     */
    public void filterMarketProductSales(List<MarketProductSalesTargetDTO> list) {
        List<MarketProductSalesTargetDTO> targetList = new ArrayList<>();
        if (CommonUtils.isNotEmpty(list)) {
            boolean hasRemaining = hasRemainingInProductSales(list);
            for (MarketProductSalesTargetDTO target : list) {
                if (target == null) {
                    continue;
                }
                boolean flag;
                if (hasRemaining) {
                    flag =
                        CommonUtils.isNotNullOrZero(target.getTargetQuantity())
                            || CommonUtils.isNotNullOrZero(target.getAchievedQuantity());
                } else {
                    flag =
                        CommonUtils.isNotNullOrZero(target.getTargetAmount())
                            || CommonUtils.isNotNullOrZero(target.getAchievedAmount());
                }
                if (flag) {
                    targetList.add(target);
                }
            }
        }
        setMarketProductSales(targetList);
    }

    /**
     * Market sales are judged by amount only; there is no quantity mode here.
     */
    public void filterMarketSales(List<MarketSalesTargetDTO> list) {
        List<MarketSalesTargetDTO> targetList = new ArrayList<>();
        if (CommonUtils.isNotEmpty(list)) {
            for (MarketSalesTargetDTO target : list) {
                if (target == null) {
                    continue;
                }
                boolean flag =
                    CommonUtils.isNotNullOrZero(target.getTargetAmount())
                        || CommonUtils.isNotNullOrZero(target.getAchievedAmount());
                if (flag) {
                    targetList.add(target);
                }
            }
        }
        setMarketSales(targetList);
    }

    /**
     * Getters return the LiveData type, so callers can observe but cannot set values through it.
     */
    public LiveData<Calendar> getDate() {
        return date;
    }

    public LiveData<List<DailySalesTargetDTO>> getDailySales() {
        return dailySales;
    }

    public LiveData<Boolean> getFilterApplied() {
        return filterApplied;
    }

    public LiveData<Boolean> getDailyMultiMarket() {
        return dailySalesMultiMarket;
    }

    public LiveData<Boolean> getMarketProductMultiMarket() {
        return marketProductMultiMarket;
    }

    /**
     * Derived from marketSales by hasMultipleMarketsInMarketSales.
     */
    public LiveData<Boolean> getMarketMultiMarket() {
        return marketSalesMultiMarket;
    }

    public LiveData<Boolean> getQuarterRemaining() {
        return quarterRemaining;
    }

    /**
     * Derived from the product sales list by hasRemainingInProductSales.
     */
    public LiveData<Boolean> getProductRemaining() {
        return marketProductRemaining;
    }

    public LiveData<List<MarketProductSalesTargetDTO>> getMarketProductSales() {
        return marketProductSales;
    }

    public LiveData<List<MarketProductTargetInQuarterDTO>> getMarketProductQuarter() {
        return marketProductQuarter;
    }

    public LiveData<List<MarketSalesTargetDTO>> getMarketSales() {
        return marketSales;
    }

    public Integer getQuarter() {
        return quarter;
    }

    public List<FragmentEntry> getTabs() {
        return tabs;
    }

    /**
     * Permissions are read only here, so a later change takes effect only in a new view model
     * instance.
     */
    private void loadFlags(Context context) {
        marketSalesVisible =
            PermissionChecks.hasPermission(
                context, Permission.VIEW_MARKET_SALES_TARGET_ACHIEVEMENT);
        marketProductVisible =
            PermissionChecks.hasPermission(
                context, Permission.VIEW_MARKET_AND_PRODUCT_SALES_TARGET_ACHIEVEMENT);
        productRemainingVisible =
            PermissionChecks.hasPermission(
                context, Permission.MARKET_PRODUCT_TARGET_ACHIEVEMENT_WITH_REMAINING);
        quarterRemainingVisible =
            PermissionChecks.hasPermission(
                context, Permission.MARKET_PRODUCT_TARGET_ACHIEVEMENT_IN_QUARTER_WITH_REMAINING);
        dailySalesVisible =
            PermissionChecks.hasPermission(
                context, Permission.VIEW_DAILY_SALES_TARGET_ACHIEVEMENT);
    }

    /**
     * Same distinct-market rule again, applied to daily sales entries.
     */
    public boolean hasMultipleMarketsInDailySales(List<DailySalesTargetDTO> list) {
        Set<Long> marketIdSet = new HashSet<>();
        if (CommonUtils.isNotEmpty(list)) {
            for (DailySalesTargetDTO entry : list) {
                if (entry == null) {
                    continue;
                }
                BaseEntityDTO market = entry.getMarket();
                if (market != null) {
                    marketIdSet.add(market.getId());
                }
            }
        }
        return marketIdSet.size() > 1;
    }
}
