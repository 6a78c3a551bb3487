/*
 * Binds the order management screen to an OrderManageViewModel. Six LiveData values from the model
 * (payment visibility, chemist detail, market list, selected order, delivery date and collection
 * date) feed buttons, layout visibility, order totals and four included child bindings. setModel
 * and LiveData changes each raise a bit in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears the bits, re-reads only the affected LiveData, re-registers each one in its
 * observer slot and updates the matching views. Children receive their values first and are
 * executed in the same pass, and setLifecycleOwner, hasPendingBindings and invalidateAll also
 * reach them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.model2.CatalogRecord;
import app.model2.GroupRecord;
import app.order.OrderManageViewModel;
import app.ui.BindingUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

public class OrderManageBinding extends FilterSheetBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final NestedScrollView scrollView;
    @NonNull
    private final LinearLayout summaryLayout;
    @NonNull
    private final TextView subTotalText;
    @NonNull
    private final TextView vatTotalText;
    @NonNull
    private final TextView orderTotalText;
    @NonNull
    private final TextView discountTotalText;
    @NonNull
    private final LinearLayout campaignDetailsLayout;
    @NonNull
    private final TextView adjustmentText;
    @NonNull
    private final TextView totalAmountText;
    /**
     * The bit for observer slot n is 1 << n: 0x1 payment visibility, 0x2 chemist detail, 0x4
     * market list, 0x8 selected order, 0x20 delivery date and 0x200 collection date. 0x10, 0x40,
     * 0x80 and 0x100 come from the child handlers, 0x400 marks a new model and 0x800 a full
     * refresh.
     */
    private long mDirtyFlags;

    static {
        // The four includes declared inside the view at slot 1 (summaryLayout) are stored as child
        // bindings at slots 14–17 of the 26-slot array.
        sIncludes = new IncludedLayouts(26);
        sIncludes.setIncludes(
                1,
                new String[]{"chemist_layout", "spinner_layout", "order_manage_product_layout", "date_layout"},
                new int[]{14, 15, 16, 17},
                new int[]{R.layout.chemist_layout, R.layout.spinner_layout, R.layout.order_manage_product_layout, R.layout.date_layout});
        // Views found by resource id get slots 18–25; none of them has a bound expression here,
        // and they are only handed to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_campaign_details, 18);
        sViewsWithIds.put(R.id.btn_select_campaign, 19);
        sViewsWithIds.put(R.id.ll_summary, 20);
        sViewsWithIds.put(R.id.radio_group_payment_type, 21);
        sViewsWithIds.put(R.id.radio_cash, 22);
        sViewsWithIds.put(R.id.radio_credit, 23);
        sViewsWithIds.put(R.id.collection_date, 24);
        sViewsWithIds.put(R.id.btn_submit, 25);
    }

    public OrderManageBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private OrderManageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observed field slots, matching ids 0–9 in onFieldChange. Each
        // cast picks a view by array index, so the order of the arguments must match the base
        // constructor's parameters.
        super(
                bindingComponent,
                root,
                10,
                (Button) bindings[13],
                (Button) bindings[12],
                (Button) bindings[19],
                (Button) bindings[25],
                (LinearLayout) bindings[2],
                (ChemistLayoutBinding) bindings[14],
                (TextView) bindings[24],
                (CardView) bindings[10],
                (DateItemBinding) bindings[17],
                (LinearLayout) bindings[18],
                (LinearLayout) bindings[20],
                (SpinnerLayoutBinding) bindings[15],
                (OrderManageProductLayoutBinding) bindings[16],
                (RadioButton) bindings[22],
                (RadioButton) bindings[23],
                (RadioGroup) bindings[21],
                (TextView) bindings[11]);
        // Every bit starts set, but invalidateAll at the end of the constructor replaces this with
        // 0x800.
        this.mDirtyFlags = -1L;
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.containerLayout.setTag(null);
        // setContainedBinding links a child binding to this one, so the child's rebind requests
        // are routed through this binding.
        setContainedBinding(this.topLayout);
        this.cardView.setTag(null);
        setContainedBinding(this.dateLayout);
        setContainedBinding(this.spinnerLayout);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.summaryLayout = (LinearLayout) bindings[1];
        this.summaryLayout.setTag(null);
        this.subTotalText = (TextView) bindings[3];
        this.subTotalText.setTag(null);
        this.vatTotalText = (TextView) bindings[4];
        this.vatTotalText.setTag(null);
        this.orderTotalText = (TextView) bindings[5];
        this.orderTotalText.setTag(null);
        this.discountTotalText = (TextView) bindings[6];
        this.discountTotalText.setTag(null);
        this.campaignDetailsLayout = (LinearLayout) bindings[7];
        this.campaignDetailsLayout.setTag(null);
        this.adjustmentText = (TextView) bindings[8];
        this.adjustmentText.setTag(null);
        this.totalAmountText = (TextView) bindings[9];
        this.totalAmountText.setTag(null);
        setContainedBinding(this.toggleLayout);
        this.collectionDateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Each included child gets the same owner, so LiveData bound inside the includes follows
        // this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.topLayout.setLifecycleOwner(lifecycleOwner);
        this.spinnerLayout.setLifecycleOwner(lifecycleOwner);
        this.toggleLayout.setLifecycleOwner(lifecycleOwner);
        this.dateLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int field) {
        // localFieldId is the slot number; slots 0, 1, 2, 3, 5 and 9 are registered by
        // updateLiveDataRegistration in executeBindings. Slot 0 holds model.paymentVisible, and
        // its changes reach onChangeLoading. Each handler raises bit 1 << slot; for example, slot
        // 9 raises 0x200.
        switch (localFieldId) {
            case 0:
                return onChangeLoading((LiveData<Boolean>) object, field);
            case 1:
                return onChangeOrderDetails((LiveData<CatalogRecord>) object, field);
            case 2:
                return onChangeOrderItems((LiveData<List<GroupRecord>>) object, field);
            case 3:
                return onChangeOrder((LiveData<OrderDTO>) object, field);
            case 4:
                return onChangeOrderProductLayout((OrderManageProductLayoutBinding) object, field);
            case 5:
                return onChangeDeliveryDate((LiveData<Calendar>) object, field);
            case 6:
                return onChangeSpinnerLayout((SpinnerLayoutBinding) object, field);
            case 7:
                return onChangeChemistLayout((ChemistLayoutBinding) object, field);
            case 8:
                return onChangeDateLayout((DateItemBinding) object, field);
            case 9:
                return onChangeCollectionDate((LiveData<Calendar>) object, field);
            default:
                return false;
        }
    }

    private boolean onChangeLoading(LiveData<Boolean> Loading, int fieldId) {
        // Only field id 0 marks the binding dirty and returns true; any other id returns false and
        // schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOrderDetails(LiveData<CatalogRecord> orderDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOrderItems(LiveData<List<GroupRecord>> orderItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOrder(LiveData<OrderDTO> order, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOrderProductLayout(OrderManageProductLayoutBinding OrderProductLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCollectionDate(LiveData<Calendar> collectionDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSpinnerLayout(SpinnerLayoutBinding SpinnerLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeChemistLayout(ChemistLayoutBinding ChemistLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDateLayout(DateItemBinding DateLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDeliveryDate(LiveData<Calendar> deliveryDate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable OrderManageViewModel model) {
        this.model = model;
        synchronized (this) {
            // 0x400 is part of every model-dependent mask in executeBindings. A new model
            // therefore re-reads all six LiveData and re-points their observer slots away from the
            // old model's values.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read-and-clear under the lock that every setter and change handler uses, so a bit
            // raised mid-pass triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean modelGetPaymentVisible = null;
        boolean modelIsCampaignViewEnabled = false;
        Double orderGetTotalAmount = null;
        Double orderGetVatTotal = null;
        Double orderGetOrderTotal = null;
        Double orderGetAdjustment = null;
        Double orderGetSubTotal = null;
        Double orderGetDiscountTotal = null;
        boolean booleanJavaLangStringModelIsMoreThanTwo = false;
        CatalogRecord modelGetChemistDetail = null;
        boolean booleanOrderModelIsAdjustmentEnabled = false;
        OrderManageViewModel model = this.model;
        boolean modelIsPaymentCashCreditEnabled = false;
        Calendar orderModelGetDeliveryDate = null;
        Calendar orderModelGetCollectionDate = null;
        List<GroupRecord> modelGetMarketList = null;
        boolean booleanModelGetChemistSelectionGetChemistIdWhileRecordTransactionPa = false;
        LiveData<Calendar> orderModelDeliveryDate = null;
        LiveData<Calendar> orderModelCollectionDate = null;
        LiveData<CatalogRecord> modelChemistDetail = null;
        OrderDTO order = null;
        LiveData<Boolean> modelPaymentVisible = null;
        Long modelGetChemistSelection = null;
        LiveData<List<GroupRecord>> orderModelMarketList = null;
        LiveData<OrderDTO> orderModelLoading = null;

        // 0xE2F joins every slot bit that reads from the model (0x1, 0x2, 0x4, 0x8, 0x20, 0x200)
        // with 0x400 and 0x800. A change reported only by a child bit skips every read here and
        // every view update below, leaving only the child executions.
        if ((dirtyFlags & 0xE2F) != 0) {


            // 0xC01 covers a slot 0 change, a new model or a full refresh.
            if ((dirtyFlags & 0xC01) != 0) {

                if (model != null) {
                    // read model.paymentVisible
                    modelPaymentVisible = model.getPaymentVisible();
                }
                // Registers the current LiveData in slot 0, or null when there is no model, so
                // later value changes arrive as onFieldChange(0, ...).
                updateLiveDataRegistration(0, modelPaymentVisible);


                // getValue() can still be null, and the Boolean is passed on to setVisibleIf as it
                // is.
                if (modelPaymentVisible != null) {
                    // read model.paymentVisible.getValue()
                    modelGetPaymentVisible = modelPaymentVisible.getValue();
                }
            }
            if ((dirtyFlags & 0xC02) != 0) {

                if (model != null) {
                    // read model.chemistDetail
                    modelChemistDetail = model.getChemistDetail();
                }
                updateLiveDataRegistration(1, modelChemistDetail);


                if (modelChemistDetail != null) {
                    // read model.chemistDetail.getValue()
                    modelGetChemistDetail = modelChemistDetail.getValue();
                }
            }
            if ((dirtyFlags & 0xC04) != 0) {

                if (model != null) {
                    // read model.marketList
                    orderModelMarketList = model.getMarketList();
                }
                updateLiveDataRegistration(2, orderModelMarketList);


                // hasMoreThanTwo below is called even when the model or its value is null, and
                // then it receives null.
                if (orderModelMarketList != null) {
                    // read model.marketList.getValue()
                    modelGetMarketList = orderModelMarketList.getValue();
                }

                // read UiHelper.hasMoreThanTwo(model.marketList.getValue())
                booleanJavaLangStringModelIsMoreThanTwo = UiHelper.hasMoreThanTwo(modelGetMarketList);
            }
            // 0xC00 covers a new model or a full refresh. These values come from plain getters,
            // not LiveData, so nothing else refreshes them. A null model leaves all three flags
            // false and the customer id null.
            if ((dirtyFlags & 0xC00) != 0) {

                if (model != null) {
                    // read model.adjustmentEnabled
                    booleanOrderModelIsAdjustmentEnabled = model.isAdjustmentEnabled();
                    // read model.paymentCashCreditEnabled
                    modelIsPaymentCashCreditEnabled = model.isPaymentCashCreditEnabled();
                    // read model.campaignViewEnabled
                    modelIsCampaignViewEnabled = model.isCampaignViewEnabled();
                    // read model.chemistSelection
                    modelGetChemistSelection = model.getCustomerId();
                }
                // firstButton is shown only for a non-null getCustomerId(); a model with no
                // customer gives false.
                booleanModelGetChemistSelectionGetChemistIdWhileRecordTransactionPa = modelGetChemistSelection != null;
            }
            if ((dirtyFlags & 0xC08) != 0) {

                if (model != null) {
                    // read model.selectedOrder
                    orderModelLoading = model.getSelectedOrder();
                }
                // A different selected OrderDTO later sets 0x8, which reruns only the totals block
                // below.
                updateLiveDataRegistration(3, orderModelLoading);


                if (orderModelLoading != null) {
                    // read model.selectedOrder.getValue()
                    order = orderModelLoading.getValue();
                }


                // A null model, LiveData or value leaves all six totals null.
                if (order != null) {
                    // read Order.getTotalAmount()
                    orderGetTotalAmount = order.getTotalAmount();
                    // read Order.getVatTotal()
                    orderGetVatTotal = order.getVatTotal();
                    // read Order.getOrderTotal()
                    orderGetOrderTotal = order.getOrderTotal();
                    // read Order.getAdjustment()
                    orderGetAdjustment = order.getAdjustment();
                    // read Order.getSubTotal()
                    orderGetSubTotal = order.getSubTotal();
                    // read Order.getDiscountTotal()
                    orderGetDiscountTotal = order.getDiscountTotal();
                }
            }
            if ((dirtyFlags & 0xC20) != 0) {

                if (model != null) {
                    // read model.deliveryDate
                    orderModelDeliveryDate = model.getDeliveryDate();
                }
                updateLiveDataRegistration(5, orderModelDeliveryDate);


                if (orderModelDeliveryDate != null) {
                    // read model.deliveryDate.getValue()
                    orderModelGetDeliveryDate = orderModelDeliveryDate.getValue();
                }
            }
            // 0xE00 is 0x200 | 0x400 | 0x800. For example, a collection date change sets 0x200
            // through onChangeCollectionDate. Because 0x200 & 0xE2F != 0, the read block is
            // entered, but only this sub-block matches, and below only collectionDateText is
            // updated before the child executions.
            if ((dirtyFlags & 0xE00) != 0) {

                if (model != null) {
                    // read model.collectionDate
                    orderModelCollectionDate = model.getCollectionDate();
                }
                updateLiveDataRegistration(9, orderModelCollectionDate);


                if (orderModelCollectionDate != null) {
                    // read model.collectionDate.getValue()
                    orderModelGetCollectionDate = orderModelCollectionDate.getValue();
                }
            }
        }
        // The three visibility flags, the customer check and the toggle child's model depend only
        // on the model itself.
        if ((dirtyFlags & 0xC00) != 0) {

            BindingUtils.setVisibleIf(this.firstButton, booleanModelGetChemistSelectionGetChemistIdWhileRecordTransactionPa);
            BindingUtils.setVisibleIf(this.containerLayout, modelIsCampaignViewEnabled);
            BindingUtils.setVisibleIf(this.cardView, modelIsPaymentCashCreditEnabled);
            BindingUtils.setVisibleIf(this.campaignDetailsLayout, booleanOrderModelIsAdjustmentEnabled);
            // The toggle child only stores the model here; it evaluates it when
            // executeBindingsOn(toggleLayout) runs at the end of this method.
            this.toggleLayout.setModel(model);
        }
        if ((dirtyFlags & 0xC01) != 0) {

            BindingUtils.setVisibleIf(this.secondButton, modelGetPaymentVisible);
        }
        if ((dirtyFlags & 0xC02) != 0) {

            this.topLayout.setChemistDetail(modelGetChemistDetail);
        }
        // Only invalidateAll sets 0x800, so the resource labels and the date child's loading flag
        // are pushed once per full refresh, not on each model change.
        if ((dirtyFlags & 0x800) != 0) {

            // read ctx.getResources().getString(R.string.delivery_date)
            String androidStringDateLayoutNameResDelivery_date = getRoot().getResources().getString(R.string.delivery_date);

            this.dateLayout.setName(androidStringDateLayoutNameResDelivery_date);
            // This binding never sets the loading flag to anything but true.
            this.dateLayout.setLoading(true);

            // read ctx.getResources().getString(R.string.common_market)
            String androidStringDateLayoutNameResCommon_market = getRoot().getResources().getString(R.string.common_market);

            this.spinnerLayout.setLabel(androidStringDateLayoutNameResCommon_market);
        }
        if ((dirtyFlags & 0xC20) != 0) {

            // The delivery date goes to the included date child rather than to a view of this
            // layout.
            this.dateLayout.setDate(orderModelGetDeliveryDate);
        }
        if ((dirtyFlags & 0xC04) != 0) {

            // Visibility is set on the spinner child's root view, so the whole include is hidden
            // or shown.
            BindingUtils.setVisibleIf(this.spinnerLayout.getRoot(), booleanJavaLangStringModelIsMoreThanTwo);
        }
        if ((dirtyFlags & 0xC08) != 0) {

            // Each total, null when there is no order, goes through setPercentText.
            BindingUtils.setPercentText(this.subTotalText, orderGetSubTotal);
            BindingUtils.setPercentText(this.vatTotalText, orderGetVatTotal);
            BindingUtils.setPercentText(this.orderTotalText, orderGetOrderTotal);
            BindingUtils.setPercentText(this.discountTotalText, orderGetDiscountTotal);
            BindingUtils.setPercentText(this.adjustmentText, orderGetAdjustment);
            BindingUtils.setPercentText(this.totalAmountText, orderGetTotalAmount);
        }
        if ((dirtyFlags & 0xE00) != 0) {

            BindingUtils.setShortDateText(this.collectionDateText, orderModelGetCollectionDate);
        }
        // Children run after this binding has handed them new values, so those values appear
        // within the same pass.
        ViewDataBinding.executeBindingsOn(topLayout);
        ViewDataBinding.executeBindingsOn(spinnerLayout);
        ViewDataBinding.executeBindingsOn(toggleLayout);
        ViewDataBinding.executeBindingsOn(dateLayout);
    }
    @Override
    public boolean hasPendingBindings() {
        // Pending work in any child also counts, because executeBindings runs the children from
        // here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topLayout.hasPendingBindings()) {
            return true;
        }
        if (spinnerLayout.hasPendingBindings()) {
            return true;
        }
        if (toggleLayout.hasPendingBindings()) {
            return true;
        }
        if (dateLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces any pending bits; 0x800 is in every mask tested by executeBindings, so
            // everything is rebound. Each child is invalidated too before the single rebind
            // request.
            mDirtyFlags = 0x800L;
        }
        this.topLayout.invalidateAll();
        this.spinnerLayout.invalidateAll();
        this.toggleLayout.invalidateAll();
        this.dateLayout.invalidateAll();
        requestRebind();
    }

}
