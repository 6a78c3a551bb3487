/*
 * Keeps the working state of one order screen and publishes it through LiveData and data-binding
 * fields. A screen starts empty, with remarks, order date and payment type set in the constructor,
 * or is filled by restoreDraft from a local draft or by loadFromOrder from a server order.
 * selectChemist attaches the chemist's detail, markets and credit status from repositories to
 * mediator fields, and each load detaches the previous source. loadProducts then reads the chemist
 * and the selected market to choose the price-list query. Totals are pushed in by callers rather
 * than computed here. Setters using setValue need the main thread, while those using postValue
 * deliver on a later main-loop pass.
 */
package app.order;

import android.app.Application;
import android.content.Context;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.beacon.PermissionChecks;
import app.beacon.SettingsReader;

import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import app.repository.ChemistCache;
import app.repository.ChemistRepository;
import app.repository.ChemistListRepository;
import app.repository.ProductPriceListRepository;
import app.repository.ProductRepository;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.dto.OrderDetailDTO;
import com.dalveno.generic.dto.OrderOfferDTO;
import com.dalveno.seliconPlus.beacon2.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.domain.PaymentType;
import app.domain.Permission;
import app.domain.SettingKey;

import app.model2.CatalogRecord;
import app.model2.EventRecord;
import app.model2.GroupRecord;
import app.model2.MeasureRecord;
import app.model2.SyncSettings;

import app.mapper.ProductMapper;

import app.model3.ReportFilter;

/**
 * Holds the state of one order screen: chemist, market, products, lines, campaigns, payment and
 * dates. Settings are read once in the constructor and are not refreshed while the view model
 * lives.
 */
public class OrderManageViewModel extends AndroidViewModel {

    /**
     * Starts at 0, a mode that shows payment, but paymentVisible stays unset until setMode runs
     * refreshPaymentVisibility.
     */
    private int mode = 0;
    private String remarks;
    /**
     * orderId is the server order's id, set by loadFromOrder. savedOrderId instead receives the
     * draft's owner key from restoreDraft.
     */
    private Long orderId;
    private Long savedOrderId;
    private Calendar orderDate;
    private AppDatabase database;
    /**
     * Changed only through setChemistId, which restoreDraft and loadFromOrder call. selectChemist
     * takes its id as an argument and does not write it here. loadOrderItems reads this value for
     * cash orders.
     */
    private MutableLiveData<Long> chemistId = new MutableLiveData<>();
    /**
     * The current repository LiveData is kept beside its mediator. This lets the next load detach
     * it first, so late updates from an earlier chemist cannot overwrite the current one.
     */
    private MediatorLiveData<CatalogRecord> chemistDetail = new MediatorLiveData<>();
    private LiveData<CatalogRecord> chemistSource;
    private MediatorLiveData<List<GroupRecord>> marketList = new MediatorLiveData<>();
    private LiveData<List<GroupRecord>> marketSource;
    private MutableLiveData<GroupRecord> selectedMarket = new MutableLiveData<>();
    private MediatorLiveData<Boolean> creditStatus = new MediatorLiveData<>();
    private LiveData<Boolean> creditStatusSource;
    /**
     * Every source that loadOrderItems adds feeds this mediator, so the latest emission from any
     * of them wins.
     */
    private MediatorLiveData<List<SyncSettings>> orderItems = new MediatorLiveData<>();
    private MediatorLiveData<List<MeasureRecord>> products = new MediatorLiveData<>();
    private LiveData<List<MeasureRecord>> productSource;
    private MediatorLiveData<List<ReportFilter>> orderLines = new MediatorLiveData<>();
    private MutableLiveData<List<String>> orderSummaries = new MutableLiveData<>();
    /**
     * Holds the raw adjustment text for two-way binding. The constructor's callback parses each
     * change into adjustmentAmount.
     */
    private final ObservableField<String> adjustmentInput = new ObservableField<>();
    private final ObservableField<Double> adjustmentAmount = new ObservableField<>();
    private MutableLiveData<Double> vatAmount = new MutableLiveData<>();
    private MutableLiveData<Double> discountValue = new MutableLiveData<>();
    private MutableLiveData<Double> totalAmount = new MutableLiveData<>();
    private final MutableLiveData<Double> payableAmount = new MutableLiveData<>();
    private final MutableLiveData<Double> totalMrp = new MutableLiveData<>();
    /**
     * Campaign groups and offers are posted, while the campaigns and applied campaigns are set at
     * once.
     */
    private MutableLiveData<List<List<CampaignDTO>>> campaignGroups = new MutableLiveData<>();
    private MutableLiveData<List<CampaignDTO>> campaigns = new MutableLiveData<>();
    private MutableLiveData<List<CampaignDTO>> appliedCampaigns = new MutableLiveData<>();
    private MutableLiveData<List<OrderOfferDTO>> orderOffers = new MutableLiveData<>();
    private MutableLiveData<OrderDTO> selectedOrder = new MutableLiveData<>();
    private MutableLiveData<Calendar> deliveryDate = new MutableLiveData<>();
    private MutableLiveData<Calendar> collectionDate = new MutableLiveData<>();
    private MutableLiveData<String> paymentType = new MutableLiveData<>();
    /**
     * Derived map that follows products; every new product list rebuilds it from scratch.
     */
    private LiveData<Map<Long, MeasureRecord>> productMap = Transformations.map(products, OrderManageViewModel::mapProductsById);
    /**
     * Coordinates are plain fields rather than LiveData, so changing them notifies no one.
     */
    private Double latitude;
    private Double longitude;
    /**
     * These flags come from settings and a permission in the constructor and have no setters.
     */
    private boolean campaignViewEnabled;
    private boolean adjustmentEnabled;
    private boolean vatCalculationEnabled;
    private boolean collectionDateRequired;
    private boolean defaultPaymentCash;
    private boolean deliveryDateRequired;
    private boolean paymentCashCreditEnabled;
    /**
     * Empty until setMode runs.
     */
    private MutableLiveData<Boolean> paymentVisible = new MutableLiveData<Boolean>();

    public OrderManageViewModel(Application application) {
        super(application);
        // A new order starts with a generated id as its remarks; restoreDraft replaces it with the
        // draft title.
        remarks = CommonUtils.generateUniqueId(application.getApplicationContext());
        orderDate = Calendar.getInstance();
        // The application must be DalveNoApplication, or this cast throws ClassCastException.
        database = ((DalveNoApplication) application).getDatabase();
        // load settings
        loadCampaignSettings(application.getApplicationContext());
        loadOrderSettings(application.getApplicationContext());
        // Local Listeners
        adjustmentInput.addOnPropertyChangedCallback(
                new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        // This runs on every change, including the setAdjustmentInput calls in
                        // restoreDraft and loadFromOrder, so adjustmentAmount follows restored
                        // values too.
                        String adjustmentText = adjustmentInput.get();
                        Double adjustment = CommonUtils.parseDoubleSafe(adjustmentText);
                        OrderManageViewModel.this.adjustmentAmount.set(adjustment);
                    }
                }
        );
        // initial values
        PaymentType initialPaymentType;
        if (isDefaultPaymentCash()) initialPaymentType = PaymentType.CASH;
        else initialPaymentType = PaymentType.CREDIT;
        // setPaymentType uses setValue, so the view model has to be built on the main thread.
        setPaymentType(initialPaymentType.getName());
    }


    private void loadOrderSettings(Context context) {
        vatCalculationEnabled = SettingsReader.readBoolean(context, SettingKey.CALCULATE_VAT);
        adjustmentEnabled = SettingsReader.readBoolean(context, SettingKey.APPLY_ADJUSTMENT);
        paymentCashCreditEnabled = SettingsReader.readBoolean(context, SettingKey.ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION);
        defaultPaymentCash = SettingsReader.readBoolean(context, SettingKey.ORDER_DEFAULT_PAYMENT_OPTION_IS_CASH);
        deliveryDateRequired = SettingsReader.readBoolean(context, SettingKey.DELIVERY_DATE_IS_REQUIRED);
        collectionDateRequired = SettingsReader.readBoolean(context, SettingKey.COLLECTION_DATE_IS_REQUIRED);
    }

    private void loadCampaignSettings(Context context) {
        // Campaign visibility depends on a user permission, not on an order setting.
        campaignViewEnabled = PermissionChecks.hasPermission(context, Permission.VIEW_CAMPAIGN);
    }


    /**
     * Keys the records by getUnitId. Null items are skipped. When two records share a unit id, the
     * later one wins, e.g. records A(5) then B(5) leave only B under 5.
     */
    private static Map mapProductsById(List list) {
        // The list itself is iterated directly, so it must be non-null; only its items may be
        // null.
        Map map = new HashMap();
        for (Object item : list) {
            if (item == null) continue;
            MeasureRecord record = (MeasureRecord) item;
            map.put(record.getUnitId(), record);
        }
        return map;
    }

    /**
     * Each call replaces the previous source of marketList with the markets of the given
     * chemist.
     */
    private void loadMarkets(Long id) {
        ChemistRepository repository = ChemistRepository.getInstance(database);
        LiveData<List<GroupRecord>> allMarktes = repository.getMarketsForUser(getApplication().getApplicationContext(), id);
        // Detaching the old source first keeps only the latest chemist's markets flowing into
        // marketList.
        if (marketSource != null) marketList.removeSource(marketSource);
        marketSource = allMarktes;
        // postValue delivers on a later main-loop pass. Two quick emissions may merge, and only
        // the last is kept.
        marketList.addSource(allMarktes, marketList::postValue);
    }


    /**
     * Each call replaces the previous source of creditStatus. The local variable hides the field
     * of the same name, so the field is reached through this.
     */
    private void loadCreditStatus(Long id) {
        ChemistCache repository = ChemistCache.getInstance(database);
        LiveData<Boolean> creditStatus = repository.isChemistPresent(id);
        if (creditStatusSource != null) this.creditStatus.removeSource(creditStatusSource);
        creditStatusSource = creditStatus;
        // The credit flag is whatever isChemistPresent emits for this id, forwarded by postValue.
        this.creditStatus.addSource(creditStatus, this.creditStatus::postValue);
    }


    /**
     * Payment is shown only in modes 0, 1 and 3. Any other mode hides it.
     */
    private void refreshPaymentVisibility() {
        boolean isVisible;
        if (mode == 1
                || mode == 3
                || mode == 0) isVisible = true;
        else isVisible = false;
        // For example, setMode(2) makes isVisible false, and observers see it after the posted
        // value arrives.
        setPaymentVisible(isVisible);
    }

    public LiveData<List<SyncSettings>> getOrderItems() {
        return orderItems;
    }

    public boolean isAdjustmentEnabled() {
        return adjustmentEnabled;
    }

    public void setOrderOffers(List<OrderOfferDTO> list) {
        // Posted, so it may be called from a worker thread; observers see the list after the
        // current main-loop task.
        orderOffers.postValue(list);
    }


    public LiveData<Map<Long, MeasureRecord>> getProductMap() {
        return productMap;
    }

    public void setOrderLines(List<ReportFilter> items) {
        orderLines.postValue(items);
    }

    public void setPaymentVisible(Boolean data) {
        paymentVisible.postValue(data);
    }

    public boolean isDefaultPaymentCash() {
        return defaultPaymentCash;
    }

    public void setTotalAmount(Double data) {
        // setValue must run on the main thread, unlike the l-based setters.
        totalAmount.setValue(data);
    }

    /** The lines' amount with VAT, before the adjustment. */
    public void setPayableAmount(Double data) {
        payableAmount.setValue(data);
    }

    /** The lines' amount at MRP. */
    public void setTotalMrp(Double data) {
        totalMrp.setValue(data);
    }

    /**
     * Like the other total setters, this uses setValue, so observers receive the value before the
     * call returns.
     */
    public void setVatAmount(Double data) {
        vatAmount.setValue(data);
    }

    public void setDiscountValue(Double data) {
        discountValue.setValue(data);
    }

    /**
     * The chemist's batch key comes first. The selected market's serial key is used only when
     * there is no chemist or its key is null. The result is null when neither gives a value.
     */
    public Long getCustomerId() {
        // For example, a chemist with batch key 7 and a market with serial key 3 gives 7. If the
        // chemist's batch key is null, the result is 3.
        Long id = null;
        CatalogRecord chemist = chemistDetail.getValue();
        GroupRecord market = selectedMarket.getValue();
        if (chemist != null) id = chemist.getBatchKey();
        if (id == null && market != null) id = market.getSerialKey();
        return id;
    }

    /**
     * Changing the mode recomputes payment visibility straight away.
     */
    public void setMode(int mode) {
        // The mode is stored before visibility is recomputed, because refreshPaymentVisibility
        // reads the field.
        this.mode = mode;
        refreshPaymentVisibility();
    }

    public void setSavedOrderId(Long id) {
        this.savedOrderId = id;
    }

    public boolean isCampaignViewEnabled() {
        return campaignViewEnabled;
    }

    public LiveData<List<CampaignDTO>> getCampaigns() {
        return campaigns;
    }

    public LiveData<List<CampaignDTO>> getAppliedCampaigns() {
        return appliedCampaigns;
    }

    public LiveData<GroupRecord> getSelectedMarket() {
        return selectedMarket;
    }

    public void setSelectedMarket(GroupRecord data) {
        // Setting a market does not reload products; loadProducts has to run afterwards to use it.
        selectedMarket.setValue(data);
    }

    public LiveData<Double> getDiscountValue() {
        return discountValue;
    }

    public LiveData<List<OrderOfferDTO>> getOrderOffers() {
        return orderOffers;
    }

    public LiveData<List<ReportFilter>> getOrderLines() {
        return orderLines;
    }

    public LiveData<Boolean> getPaymentVisible() {
        return paymentVisible;
    }

    public LiveData<Double> getTotalAmount() {
        return totalAmount;
    }

    public LiveData<Double> getVatAmount() {
        return vatAmount;
    }

    public boolean isVatCalculationEnabled() {
        return vatCalculationEnabled;
    }

    public int getMode() {
        return mode;
    }

    public Long getSavedOrderId() {
        return savedOrderId;
    }

    /**
     * The chemist detail arrives later through LiveData. loadProducts reads chemistDetail at once,
     * so on a first selection it may still see null and load nothing.
     */
    public void selectChemist(Long chemistId) {
        ChemistListRepository repository = ChemistListRepository.getInstance(database);
        LiveData<CatalogRecord> catalogSource = repository.getChemist(chemistId);
        if (chemistSource != null) chemistDetail.removeSource(chemistSource);
        chemistSource = catalogSource;
        // Mediator callbacks run on the main thread, so setValue is allowed here.
        chemistDetail.addSource(catalogSource, chemistDetail::setValue);
        loadMarkets(chemistId);
        loadCreditStatus(chemistId);
        // Products load last because loadProducts reads both chemistDetail and selectedMarket.
        loadProducts();
    }

    /**
     * Cash uses the products of the current chemistId category. Anything else, including a null
     * isCash, loads all products. Each call adds one more source to orderItems.
     */
    public void loadOrderItems(Boolean isCash) {
        ProductRepository repository = ProductRepository.getInstance(database);
        if (CommonUtils.isTrue(isCash)) {
            // If setChemistId was never called, the null id is passed to getByCategoryId as is.
            LiveData<List<SyncSettings>> cashSource = repository.getByCategoryId(chemistId.getValue());
            orderItems.addSource(cashSource, orderItems::setValue);
        } else {
            LiveData<List<SyncSettings>> creditSource = repository.getAll();
            orderItems.addSource(creditSource, orderItems::setValue);
        }
    }

    public ObservableField<Double> getAdjustmentAmount() {
        return adjustmentAmount;
    }

    /**
     * A null chemist loads nothing. A chemist with a start key loads by its parent key. Otherwise
     * the selected market must have a serial key, and products then load by the market's row key.
     */
    public void loadProducts() {
        ProductPriceListRepository repository = ProductPriceListRepository.getInstance(database);
        // If the chemist is null, nothing is detached, so the previous product list stays.
        CatalogRecord chemist = getChemistDetail().getValue();
        if (chemist != null) {
            if (chemist.getStartKey() != null) {
                // The start key only chooses this branch; the query uses the parent key. For
                // example, start key 4 and parent key 9 load getByIdentifier(9).
                LiveData<List<MeasureRecord>> source = repository.getByIdentifier(chemist.getParentKey());
                if (productSource != null) products.removeSource(productSource);
                productSource = source;
                products.addSource(source, products::postValue);
            } else {
                GroupRecord market = getSelectedMarket().getValue();
                // A market rebuilt by restoreDraft or loadFromOrder carries only a row key. Its
                // serial key is then null, and this returns without loading.
                if (market == null || market.getSerialKey() == null) return;
                LiveData<List<MeasureRecord>> source = repository.getOtherByIdentifier(market.getRowKey());
                if (productSource != null) products.removeSource(productSource);
                productSource = source;
                products.addSource(source, products::postValue);
            }
        }
    }

    /**
     * Rebuilds the screen from a saved draft. Order lines and applied campaigns are stored as JSON
     * in the code and note fields. A null or empty JSON string makes Gson return null, and that
     * null is passed on as the list.
     */
    public void restoreDraft(EventRecord eventRecord) {
        if (eventRecord == null) return;
        // The draft's owner key becomes savedOrderId, its title becomes remarks and its start date
        // becomes the order date.
        setSavedOrderId(eventRecord.getOwnerKey());
        setRemarks(eventRecord.getTitle());
        setOrderDate(eventRecord.getStartDate());
        // Only the id is stored. The chemist's detail, markets and products are not loaded here.
        setChemistId(eventRecord.getParentKey());
        Long marketId = eventRecord.getRowKey();
        if (marketId != null) {
            // Only the market id is known here, so the placeholder record has no other fields
            // filled.
            GroupRecord market = new GroupRecord();
            market.setRowKey(marketId);
            setSelectedMarket(market);
        }
        Gson gson = new Gson();
        // restore order lines
        Type type = new TypeToken<ArrayList<ReportFilter>>() {
        }.getType();
        List<ReportFilter> orderLineList = gson.fromJson(eventRecord.getCode(), type);
        setOrderLines(orderLineList);
        // The draft amount is turned into text for the adjustment field, and the constructor's
        // callback parses it back into adjustmentAmount.
        setAdjustmentInput(CommonUtils.formatString(CommonUtils.doubleToString(eventRecord.getAmount())));
        // The draft keeps the order total in its discount field.
        setTotalAmount(eventRecord.getDiscount());
        // campaigns
        type = new TypeToken<ArrayList<CampaignDTO>>() {
        }.getType();
        List<CampaignDTO> campaignList = gson.fromJson(eventRecord.getNote(), type);
        setAppliedCampaigns(campaignList);
        // other details
        setDeliveryDate(eventRecord.getEndDate());
        setCollectionDate(eventRecord.getCreatedDate());
        // The venue field carries the payment type, and cost and budget carry latitude and
        // longitude.
        setPaymentType(eventRecord.getVenue());
        setLatitude(eventRecord.getCost());
        setLongitude(eventRecord.getBudget());
    }

    public ObservableField<String> getAdjustmentInput() {
        return adjustmentInput;
    }

    public void setAdjustmentInput(String data) {
        adjustmentInput.set(data);
    }

    /**
     * Rebuilds the screen from a server order. Lines and applied campaigns are replaced only when
     * the order has them, so values left from earlier stay when the lists are empty.
     */
    public void loadFromOrder(OrderDTO order) {
        if (order == null) return;
        // base info
        setOrderId(order.getId());
        setOrderDate(DateUtils.parseDateTime(order.getCreatedAt()));
        BaseEntityDTO chemist = order.getChemist();
        if (chemist != null) setChemistId(chemist.getId());
        BaseEntityDTO market = order.getMarket();
        if (market != null) {
            Long marketId = market.getId();
            if (marketId != null) {
                GroupRecord marketRecord = new GroupRecord();
                marketRecord.setRowKey(marketId);
                setSelectedMarket(marketRecord);
            }
        }
        List<OrderDetailDTO> orderDetails = order.getDetailList();
        if (CommonUtils.isNotEmpty(orderDetails)) {
            List<ReportFilter> orderLines = new ArrayList<>();
            // Null details are skipped. Each line keeps the detail id, the mapped product and the
            // quantity.
            for (OrderDetailDTO detail : orderDetails) {
                if (detail == null) continue;
                ReportFilter orderLine = new ReportFilter();
                orderLine.setId(detail.getId());
                // ProductMapper turns the detail's product into the line's period item, which
                // getProductForLine later resolves to a product.
                orderLine.setPeriod(ProductMapper.toProductModel(detail.getProduct()));
                orderLine.setAmount(detail.getQuantity());
                orderLines.add(orderLine);
            }
            setOrderLines(orderLines);
        }
        // adjustment
        setAdjustmentInput(CommonUtils.formatString(CommonUtils.doubleToString(order.getAdjustment())));
        setTotalAmount(order.getTotalAmount());
        // order offers
        setOrderOffers(order.getOrderOfferList());
        List<OrderOfferDTO> orderOfferList = order.getOrderOfferList();
        if (CommonUtils.isNotEmpty(orderOfferList)) {
            List<CampaignDTO> orderOffers = new ArrayList<>();
            // Offers without a campaign are left out, so appliedCampaigns can be shorter than
            // orderOffers.
            for (OrderOfferDTO offer : orderOfferList) {
                if (offer == null) continue;
                CampaignDTO orderOffer = offer.getCampaign();
                if (orderOffer == null) continue;
                orderOffers.add(orderOffer);
            }
            setAppliedCampaigns(orderOffers);
        }
        // other details
        setDeliveryDate(DateUtils.parseDate(order.getDeliveryDate()));
        setCollectionDate(DateUtils.parseDate(order.getCollectionDate()));
        setPaymentType(order.getPaymentType());
        setLatitude(order.getLatitude());
        setLongitude(order.getLongitude());
    }


    public void setAppliedCampaigns(List<CampaignDTO> list) {
        // Uses setValue, so it must be called on the main thread, as restoreDraft and
        // loadFromOrder do.
        appliedCampaigns.setValue(list);
    }

    public void setCampaignGroups(List<List<CampaignDTO>> list) {
        // Posted, so callers on any thread may use it.
        campaignGroups.postValue(list);
    }

    public LiveData<List<List<CampaignDTO>>> getCampaignGroups() {
        return campaignGroups;
    }

    public void setCampaigns(List<CampaignDTO> list) {
        campaigns.setValue(list);
    }

    /**
     * Looks up the line's item and then its product. The result is null when any step is null or
     * the product map is not computed yet.
     */
    public MeasureRecord getProductForLine(ReportFilter item) {
        // The chain is line, then its period item, then that item's localId looked up among the
        // products' unit ids. For example, a period with localId 12 matches the product whose
        // unitId is 12.
        if (item == null) return null;
        else return getProductForItem(item.getPeriod());
    }

    public MeasureRecord getProductForItem(SyncSettings item) {
        if (item == null) return null;
        else return getProductById(item.getLocalId());
    }


    /**
     * Returns null until products have loaded and the map exists.
     */
    public MeasureRecord getProductById(Long id) {
        // Transformations.map computes only while productMap has an active observer. Without one,
        // this returns null even after products load.
        Map<Long, MeasureRecord> map = getProductMap().getValue();
        return map != null ? map.get(id) : null;
    }

    public LiveData<CatalogRecord> getChemistDetail() {
        return chemistDetail;
    }

    public void setChemistId(Long data) {
        // Set at once, not posted: the payment visibility setMode posts loads the chemist's
        // products and reads this id when it arrives.
        chemistId.setValue(data);
    }

    public LiveData<Long> getChemistId() {
        return chemistId;
    }

    public void setCollectionDate(Calendar date) {
        collectionDate.postValue(date);
    }

    public LiveData<List<GroupRecord>> getMarketList() {
        return marketList;
    }

    public void setOrderDate(Calendar date) {
        // The order date is a plain field, not observable, and a null date is stored as given.
        orderDate = date;
    }


    public LiveData<List<MeasureRecord>> getProducts() {
        return products;
    }

    public LiveData<Calendar> getCollectionDate() {
        return collectionDate;
    }

    public void setDeliveryDate(Calendar calendar) {
        deliveryDate.postValue(calendar);
    }

    public Calendar getOrderDate() {
        return orderDate;
    }

    public void setRemarks(String data) {
        this.remarks = data;
    }

    public LiveData<Calendar> getDeliveryDate() {
        return deliveryDate;
    }

    public void setOrderId(Long id) {
        this.orderId = id;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setLatitude(Double data) {
        this.latitude = data;
    }

    public LiveData<Boolean> getCreditStatus() {
        return creditStatus;
    }

    public void setLongitude(Double data) {
        this.longitude = data;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setSelectedOrder(OrderDTO data) {
        selectedOrder.postValue(data);
    }

    public boolean isCollectionDateRequired() {
        return collectionDateRequired;
    }

    public boolean isDeliveryDateRequired() {
        return deliveryDateRequired;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setPaymentType(String data) {
        // Uses setValue. restoreDraft and loadFromOrder may pass null here, which clears the
        // selection.
        paymentType.setValue(data);
    }

    public boolean isPaymentCashCreditEnabled() {
        return paymentCashCreditEnabled;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Builds one "name and code" label per non-null product, with empty parts shown as a
     * placeholder. A null or empty list publishes an empty list.
     */
    public void updateProductNames(List<SyncSettings> list) {
        Context context = getApplication().getApplicationContext();
        List<String> productSummaries = new ArrayList<>();
        if (CommonUtils.isNotEmpty(list)) {
            for (SyncSettings product : list) {
                if (product == null) continue;
                // The product's description is shown as the name, and its title as the code.
                String name = product.getDescription();
                String code = product.getTitle();
                String nameAndCode = String.format(
                        Locale.US,
                        context.getString(R.string.name_and_code_tv),
                        UiHelper.nonEmptyOrDummy(context, name),
                        UiHelper.nonEmptyOrDummy(context, code)
                );
                productSummaries.add(nameAndCode);
            }
        }
        // Posted, so this may run off the main thread; observers see the summaries on a later
        // main-loop pass.
        orderSummaries.postValue(productSummaries);
    }

    public LiveData<OrderDTO> getSelectedOrder() {
        return selectedOrder;
    }

    public LiveData<String> getPaymentType() {
        return paymentType;
    }

    public LiveData<List<String>> getOrderSummaries() {
        return orderSummaries;
    }
}
