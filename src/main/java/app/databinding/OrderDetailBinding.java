/*
 * Binds an order detail screen. The view model's order LiveData fills the chemist, market, date,
 * amount, remarks and approval views. Switches on the view model control whether the campaign
 * card, the adjustment block and the payment type are visible. An included approve layout is
 * enabled or disabled from the order. onFieldChange turns a LiveData emission (local id 0) or an
 * include change (local id 1) into dirty bits, while setViewModel and invalidateAll set bits
 * directly. executeBindings takes the bits, reads the order once, derives display strings, applies
 * only the groups whose masks match, then flushes the included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.beacon.UserSession;
import app.order.OrderViewModel;
import app.ui.BindingUtils;
import app.util.CommonUtils;
import app.util.DateUtils;
import app.util.UiHelper;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

public class OrderDetailBinding extends ApprovalBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twenty-six views are mapped. Index 1 is the container holding the approve_layout include
        // at index 23, and the two layouts found only by id sit at indices 24 and 25.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(
                1,
                new String[]{"approve_layout"},
                new int[]{23},
                new int[]{R.layout.approve_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_details, 24);
        sViewsWithIds.put(R.id.ll_campaign_details, 25);
    }

    private final LinearLayout containerLayout;
    private final CardView cardCampaign;
    private final TextView textAdjustment;
    private final TextView textApprovals;
    private final TextView textChemist;
    private final TextView textCollectionDate;
    private final TextView textCreatedAt;
    private final TextView textCreatedBy;
    private final TextView textDeliveryDate;
    private final TextView textDiscount;
    private final TextView textMarket;
    private final TextView textOrderTotal;
    private final TextView textPaymentType;
    private final TextView textRemarks;
    private final TextView textSubTotal;
    private final TextView textSubTotalLabel;
    private final TextView textTotalAmount;
    private final TextView textVat;
    private final LinearLayout layoutCampaign;
    private final ScrollView scrollRoot;
    // 0x1: order data, 0x2: approve layout, 0x4: view model, 0x8: full rebind
    private long mDirtyFlags = -1;

    public OrderDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private OrderDetailBinding(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable slots: the order LiveData and the included
        // binding. The superclass receives the include, the button at 22, the layout at 6, the two
        // id-only layouts and the status text at 11, used here as twoButton, button, firstLayout
        // and text.
        super(
                bindingComponent,
                root,
                2,
                (TwoButtonBinding) bindings[23],
                (Button) bindings[22],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[25],
                (LinearLayout) bindings[24],
                (TextView) bindings[11]);
        setContainedBinding(twoButton);
        button.setTag(null);
        firstLayout.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.containerLayout = (LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.textCollectionDate = (TextView) bindings[10];
        this.textCollectionDate.setTag(null);
        this.textSubTotal = (TextView) bindings[12];
        this.textSubTotal.setTag(null);
        this.textVat = (TextView) bindings[13];
        this.textVat.setTag(null);
        this.textDiscount = (TextView) bindings[14];
        this.textDiscount.setTag(null);
        this.textSubTotalLabel = (TextView) bindings[15];
        this.textSubTotalLabel.setTag(null);
        this.textOrderTotal = (TextView) bindings[16];
        this.textOrderTotal.setTag(null);
        this.cardCampaign = (CardView) bindings[17];
        this.cardCampaign.setTag(null);
        this.layoutCampaign = (LinearLayout) bindings[18];
        this.layoutCampaign.setTag(null);
        this.textAdjustment = (TextView) bindings[19];
        this.textAdjustment.setTag(null);
        this.textChemist = (TextView) bindings[2];
        this.textChemist.setTag(null);
        this.textTotalAmount = (TextView) bindings[20];
        this.textTotalAmount.setTag(null);
        this.textRemarks = (TextView) bindings[21];
        this.textRemarks.setTag(null);
        this.textCreatedBy = (TextView) bindings[3];
        this.textCreatedBy.setTag(null);
        this.textCreatedAt = (TextView) bindings[4];
        this.textCreatedAt.setTag(null);
        this.textApprovals = (TextView) bindings[5];
        this.textApprovals.setTag(null);
        this.textMarket = (TextView) bindings[7];
        this.textMarket.setTag(null);
        this.textDeliveryDate = (TextView) bindings[8];
        this.textDeliveryDate.setTag(null);
        this.textPaymentType = (TextView) bindings[9];
        this.textPaymentType.setTag(null);
        text.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x8, so the first pass runs every group,
        // including the one-time sub-total label.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The cast is unchecked; executeBindings registers local id 0 with the view
                // model's order LiveData.
                return onOrderChanged((LiveData<OrderDTO>) object, fieldId);
            case 1:
                return onApproveLayoutChanged((TwoButtonBinding) object, fieldId);
        }
        return false;
    }

    private boolean onOrderChanged(LiveData<OrderDTO> OrderLiveData, int fieldId) {
        switch (fieldId) {
            case 0:
                {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    private boolean onApproveLayoutChanged(TwoButtonBinding ApproveLayout, int fieldId) {
        switch (fieldId) {
            case 0:
                {
                    synchronized (this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included approve layout observe LiveData on the same
        // lifecycle.
        twoButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(OrderViewModel ViewModel) {
        // Bit 0x4 falls inside both 0xd and 0xc, so a new model refreshes the order views and the
        // three view model switches.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock keeps any bit set during this pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderViewModel ViewModel = this.viewModel;
        // 0xd is 0x1 | 0x4 | 0x8: an order emission, a new view model or a full rebind. 0x2 from
        // the approve layout is left out, so an include change alone rebinds no order view.
        long orderFlags = dirtyFlags & 0xdL;
        boolean hasApprovals;
        String collectionDateText;
        String deliveryDateText;
        String marketName;
        boolean campaignEnabled;
        Double adjustment;
        String chemistName;
        Boolean isApproved;
        String paymentType;
        Double orderTotal;
        Double vatTotal;
        List<ApprovalDTO> approvalList;
        Boolean canEdit;
        Double discountTotal;
        Double subTotal;
        String createdByName;
        boolean applyAdjustment;
        boolean paymentCashCreditOption;
        Double totalAmount;
        String createdAtText;
        String remarks;
        boolean canApprove;
        if (orderFlags != 0) {
            // The three switches are read only for 0x4 or 0x8. On an order emission alone (0x1)
            // they default to false, but the 0xc block that applies them is skipped then, so those
            // views keep their earlier visibility.
            if ((dirtyFlags & 0xcL) != 0 && ViewModel != null) {
                applyAdjustment = ViewModel.isApplyAdjustment();
                campaignEnabled = ViewModel.isCampaignEnabled();
                paymentCashCreditOption = ViewModel.isPaymentCashCreditOption();
            } else {
                applyAdjustment = false;
                campaignEnabled = false;
                paymentCashCreditOption = false;
            }
            LiveData<OrderDTO> ViewModelOrder;
            if (ViewModel != null) {
                ViewModelOrder = ViewModel.getOrder();
            } else {
                ViewModelOrder = null;
            }
            // Registers before reading the value, so the listener follows the current model's
            // LiveData even after the model is replaced.
            updateLiveDataRegistration(0, ViewModelOrder);
            OrderDTO CurrentOrder;
            if (ViewModelOrder != null) {
                CurrentOrder = ViewModelOrder.getValue();
            } else {
                CurrentOrder = null;
            }
            String createdAt;
            MarketDTO market;
            ChemistDTO chemist;
            String collectionDate;
            Boolean canApproveValue;
            String deliveryDate;
            UserDTO createdBy;
            // With no model or no value yet, every order field is null and the helpers below
            // receive nulls.
            if (CurrentOrder != null) {
                createdAt = CurrentOrder.getCreatedAt();
                adjustment = CurrentOrder.getAdjustment();
                market = CurrentOrder.getMarket();
                chemist = CurrentOrder.getChemist();
                collectionDate = CurrentOrder.getCollectionDate();
                paymentType = CurrentOrder.getPaymentType();
                orderTotal = CurrentOrder.getOrderTotal();
                canApproveValue = CurrentOrder.getCanApprove();
                totalAmount = CurrentOrder.getTotalAmount();
                deliveryDate = CurrentOrder.getDeliveryDate();
                remarks = CurrentOrder.getRemarks();
                vatTotal = CurrentOrder.getVatTotal();
                approvalList = CurrentOrder.getApprovalList();
                canEdit = CurrentOrder.getCanEdit();
                discountTotal = CurrentOrder.getDiscountTotal();
                createdBy = CurrentOrder.getCreatedBy();
                subTotal = CurrentOrder.getSubTotal();
                isApproved = CurrentOrder.getIsApproved();
            } else {
                isApproved = null;
                createdBy = null;
                createdAt = null;
                adjustment = null;
                market = null;
                chemist = null;
                collectionDate = null;
                paymentType = null;
                orderTotal = null;
                canApproveValue = null;
                totalAmount = null;
                deliveryDate = null;
                remarks = null;
                vatTotal = null;
                approvalList = null;
                canEdit = null;
                discountTotal = null;
                subTotal = null;
            }
            Calendar createdAtCalendar = DateUtils.toCalendar(createdAt);
            String collectionDateFormatted = DateUtils.formatDate(collectionDate);
            // safeUnbox turns a null canApprove into false, so an order without that flag leaves
            // the approve layout disabled.
            canApprove = ViewDataBinding.safeUnbox(canApproveValue);
            String deliveryDateFormatted = DateUtils.formatDate(deliveryDate);
            hasApprovals = CommonUtils.isNotEmpty(approvalList);
            createdByName = UserSession.formatUserLabel(this.getRoot().getContext(), createdBy);
            marketName = market != null ? market.getName() : null;
            chemistName = chemist != null ? chemist.getName() : null;
            // The creation time goes from string to Calendar to formatted text, while collection
            // and delivery dates are formatted straight from their strings and then passed through
            // nonEmptyOrDummy.
            String createdAtFormatted = DateUtils.formatDateTime(createdAtCalendar);
            String collectionDateDisplay =
                    UiHelper.nonEmptyOrDummy(this.getRoot().getContext(), collectionDateFormatted);
            String deliveryDateDisplay =
                    UiHelper.nonEmptyOrDummy(this.getRoot().getContext(), deliveryDateFormatted);
            // Each date line is built by giving the formatted value as the format argument of a
            // string resource, e.g. created_at_tv with createdAtFormatted.
            createdAtText =
                    this.textCreatedAt
                            .getResources()
                            .getString(R.string.created_at_tv, createdAtFormatted);
            collectionDateText =
                    this.textCollectionDate
                            .getResources()
                            .getString(R.string.collection_date_tv, collectionDateDisplay);
            deliveryDateText =
                    this.textDeliveryDate
                            .getResources()
                            .getString(R.string.delivery_date_tv, deliveryDateDisplay);
        } else {
            // These defaults are never applied. Every use sits under orderFlags or 0xc, and 0xc
            // lies inside 0xd, so this branch runs only when neither apply block does.
            campaignEnabled = false;
            collectionDateText = null;
            createdByName = null;
            createdAtText = null;
            subTotal = null;
            vatTotal = null;
            discountTotal = null;
            orderTotal = null;
            canApprove = false;
            canEdit = null;
            remarks = null;
            adjustment = null;
            totalAmount = null;
            chemistName = null;
            paymentCashCreditOption = false;
            applyAdjustment = false;
            hasApprovals = false;
            marketName = null;
            deliveryDateText = null;
            paymentType = null;
            isApproved = null;
            approvalList = null;
        }
        // Applies every order-derived value together, so each order emission resets all of these
        // views, not just the fields that changed.
        if (orderFlags != 0) {
            this.twoButton.setEnabled(canApprove);
            BindingUtils.setVisible(
                    this.button,
                    canEdit);
            BindingUtils.setVisible(
                    this.firstLayout,
                    hasApprovals);
            BindingUtils.setText(
                    this.textCollectionDate,
                    collectionDateText);
            BindingUtils.setAmount(
                    this.textSubTotal,
                    subTotal);
            BindingUtils.setAmount(
                    this.textVat,
                    vatTotal);
            BindingUtils.setAmount(
                    this.textDiscount,
                    discountTotal);
            BindingUtils.setAmount(
                    this.textOrderTotal,
                    orderTotal);
            BindingUtils.setAmount(
                    this.textAdjustment,
                    adjustment);
            BindingUtils.setText(
                    this.textChemist,
                    chemistName);
            BindingUtils.setAmount(
                    this.textTotalAmount,
                    totalAmount);
            BindingUtils.setText(
                    this.textRemarks,
                    remarks);
            TextView createdByView = this.textCreatedBy;
            // The label comes from a resource and the value from the order, joined by
            // setLabelValue; market and payment type use the same pattern.
            BindingUtils.setLabelValue(
                    createdByView,
                    createdByView.getResources().getString(R.string.created_by_tv),
                    createdByName);
            BindingUtils.setText(
                    this.textCreatedAt,
                    createdAtText);
            // firstLayout and textApprovals both follow hasApprovals, so they show or hide
            // together.
            BindingUtils.setVisible(
                    this.textApprovals,
                    hasApprovals);
            TextView marketView = this.textMarket;
            BindingUtils.setLabelValue(
                    marketView,
                    marketView.getResources().getString(R.string.common_market_tv),
                    marketName);
            BindingUtils.setText(
                    this.textDeliveryDate,
                    deliveryDateText);
            TextView paymentTypeView = this.textPaymentType;
            BindingUtils.setLabelValue(
                    paymentTypeView,
                    paymentTypeView.getResources().getString(R.string.payment_type_tv),
                    paymentType);
            // The status text is given both isApproved and the whole approval list.
            BindingUtils.setApprovalStatus(
                    this.text,
                    isApproved,
                    approvalList);
        }
        // The sub-total label is a fixed resource string, so it is set only on a full rebind (0x8)
        // and not on data changes.
        if ((dirtyFlags & 0x8L) != 0) {
            BindingUtils.setText(
                    this.textSubTotalLabel,
                    this.textSubTotalLabel.getResources().getString(R.string.sub_total));
        }
        // 0xc is 0x4 | 0x8: these visibilities change only when a view model is set or on a full
        // rebind, and an order emission alone does not change them.
        if ((dirtyFlags & 0xcL) != 0) {
            BindingUtils.setVisible(
                    this.cardCampaign,
                    campaignEnabled);
            BindingUtils.setVisible(
                    this.layoutCampaign,
                    applyAdjustment);
            BindingUtils.setVisible(
                    this.textPaymentType,
                    paymentCashCreditOption);
        }
        // Flushes the approve layout on every pass, whichever of this binding's bits were set.
        ViewDataBinding.executeBindingsOn(twoButton);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included approve layout also counts as pending for this binding.
        if (twoButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns and does not OR. 0x8 passes 0xd, 0xc and the sub-total check, so it
            // drives every group.
            mDirtyFlags = 0x8L;
        }
        twoButton.invalidateAll();
        requestRebind();
    }
}
