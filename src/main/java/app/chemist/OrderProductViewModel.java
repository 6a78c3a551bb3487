/*
 * Holds screen state for picking order products for one customer: two permission flags read once
 * at construction, and LiveData streams for the customer record, its segment list, the product
 * list and the order items. loadData wires the repository and segment cache streams into the two
 * mediators, while the setters push values handed in by the screen; setStocksAsOrderItems turns a
 * segment list into order items through the mapper.
 */
package app.chemist;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.repository.ChemistSegmentCache;
import app.repository.ChemistListRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import app.domain.Permission;

import app.model2.CatalogRecord;
import app.model2.FlagRecord;
import app.model2.ProjectRecord;
import app.model2.SiteRouteRecord;

import app.mapper.ChemistSubSegmentMapper;

import app.beacon.PermissionChecks;

public class OrderProductViewModel extends AndroidViewModel {

    /**
     * Both flags are read only in the constructor, so a later permission change is not seen until
     * a new instance is made.
     */
    private boolean segmentEnabled;
    private boolean subSegmentEnabled;
    private MutableLiveData<Long> customerId = new MutableLiveData<>();

    private MediatorLiveData<CatalogRecord> detail = new MediatorLiveData<>();
    private final MediatorLiveData<List<ProjectRecord>> stocks = new MediatorLiveData<>();
    private final MutableLiveData<List<FlagRecord>> products = new MutableLiveData<>();
    private final MutableLiveData<List<SiteRouteRecord>> orderItems = new MutableLiveData<>();

    private final AppDatabase database;

    public OrderProductViewModel(@NonNull Application application) {
        super(application);
        loadSegmentFlags(application.getApplicationContext());
        // The cast requires the running Application to be a DalveNoApplication; any other type
        // throws ClassCastException here.
        database = ((DalveNoApplication) application).getDatabase();
    }

    private void loadSegmentFlags(Context context) {
        segmentEnabled = PermissionChecks.hasPermission(context, Permission.VIEW_SEGMENT);
        subSegmentEnabled = PermissionChecks.hasPermission(context, Permission.VIEW_SUB_SEGMENT);
    }

    public LiveData<CatalogRecord> getDetail() {
        return detail;
    }

    public LiveData<Long> getCustomerId() {
        return customerId;
    }

    public LiveData<List<ProjectRecord>> getStocks() {
        return stocks;
    }

    public LiveData<List<FlagRecord>> getProducts() {
        return products;
    }

    public LiveData<List<SiteRouteRecord>> getOrderItems() {
        return orderItems;
    }

    public boolean isSegmentEnabled() {
        return segmentEnabled;
    }

    public boolean isSubSegmentEnabled() {
        return subSegmentEnabled;
    }

    /**
     * Each call adds sources and this code never removes earlier ones, so calling it again for
     * another customer leaves the previous customer's streams attached as well.
     */
    public void loadData(Long customerId) {
        final ChemistListRepository repository = ChemistListRepository.getInstance(database);
        detail.addSource(repository.getChemist(customerId), detail::setValue);
        final ChemistSegmentCache chemistSegmentCache = ChemistSegmentCache.getInstance(database);
        // The segment stream is relayed with postValue, so its values reach observers on a later
        // main-thread pass, whereas detail is set at once.
        stocks.addSource(chemistSegmentCache.getChemistSegments(customerId), stocks::postValue);
    }

    public void setStocksAsOrderItems(List<ProjectRecord> items) {
        setOrderItems(ChemistSubSegmentMapper.toChemistSubSegments(items));
    }

    public void setCustomerId(Long customerId) {
        // postValue lets these setters be called off the main thread; several posts before the
        // main thread runs keep only the last value.
        this.customerId.postValue(customerId);
    }

    public void setProducts(List<FlagRecord> products) {
        this.products.postValue(products);
    }

    public void setOrderItems(List<SiteRouteRecord> orderItems) {
        this.orderItems.postValue(orderItems);
    }
}
