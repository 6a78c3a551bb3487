/*
 * Fills one order row: chemist name, creator, creation time, approval summary, total amount and a
 * campaign marker. setOrder stores the order and sets bit 0x1, and executeBindings reads every
 * field at once and writes all six text views. Nothing is observed, so changes inside an order
 * object show only after setOrder or invalidateAll is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveno.generic.dto.OrderDTO;
import com.dalveno.seliconPlus.beacon2.R;

public class OrderItemBindingImpl extends OrderItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mainLayout;
    private final android.widget.TextView chemistNameText;
    private final android.widget.TextView createdByText;
    private final android.widget.TextView createdAtText;
    private final android.widget.TextView approvalText;
    private final android.widget.TextView totalAmountText;
    private final android.widget.TextView campaignText;

    public OrderItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, then 1 chemist name, 2 creator, 3 creation time, 4 approval,
        // 5 total and 6 campaign.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OrderItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because the order is a plain value with no change registration.
        super(bindingComponent, root, 0
            );
        this.mainLayout = (android.widget.LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.approvalText = (android.widget.TextView) bindings[4];
        this.approvalText.setTag(null);
        this.campaignText = (android.widget.TextView) bindings[6];
        this.campaignText.setTag(null);
        this.chemistNameText = (android.widget.TextView) bindings[1];
        this.chemistNameText.setTag(null);
        this.createdAtText = (android.widget.TextView) bindings[3];
        this.createdAtText.setTag(null);
        this.createdByText = (android.widget.TextView) bindings[2];
        this.createdByText.setTag(null);
        this.totalAmountText = (android.widget.TextView) bindings[5];
        this.totalAmountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setOrder(@Nullable OrderDTO order) {
        this.order = order;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setOrder that arrives during the pass
        // is kept for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean approved = null;
        com.dalveno.generic.dto.OrderDTO orderDTO = this.order;
        java.lang.String createdAt = null;
        com.dalveno.generic.dto.ChemistDTO chemist = null;
        java.lang.Boolean campaign = null;
        java.lang.String chemistName = null;
        java.util.List<com.dalveno.generic.dto.ApprovalDTO> approvalList = null;
        com.dalveno.generic.dto.UserDTO user = null;
        java.lang.Double totalAmount = null;
        java.lang.String userName = null;
        // This local string shadows the createdAtText view field; the view is reached only through
        // this.createdAtText.
        java.lang.String createdAtText = null;

        // 0x3 is the order bit plus the invalidate bit, so either one recomputes every value.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null order every field stays null: chemistName becomes null, and the date
                // parse, date format and user label helpers still run with null inputs.
                if (orderDTO != null) {
                    // read order.isApproved
                    approved = orderDTO.getIsApproved();
                    // read order.chemist
                    chemist = orderDTO.getChemist();
                    // read order.createdAt
                    createdAt = orderDTO.getCreatedAt();
                    // read order.totalAmount
                    totalAmount = orderDTO.getTotalAmount();
                    // read order.approvalList
                    approvalList = orderDTO.getApprovalList();
                    // read order.hasCampaign
                    campaign = orderDTO.getHasCampaign();
                    // read order.createdBy
                    user = orderDTO.getCreatedBy();
                }


                // read (chemist) ? (chemist.name) : (null)
                chemistName = ((chemist) != (null)) ? (chemist.getName()) : (null);


                // read DateUtils.parseDateTime(order.createdAt)
                java.util.Calendar createdAtCalendar = app.util.DateUtils.parseDateTime(createdAt);
                // read UserSession.formatUserLabel(getRoot().getContext(), user)
                userName = app.beacon.UserSession.formatUserLabel(getRoot().getContext(), user);
            // read DateUtils.formatFullDateTime(DateUtils.parseDateTime(order.createdAt))
            java.lang.String createdAtFormatted = app.util.DateUtils.formatFullDateTime(createdAtCalendar);
            // read @string/created_at_tv
            createdAtText = this.createdAtText.getResources().getString(R.string.created_at_tv, createdAtFormatted);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A row is rebound as a whole; each view is written on every pass that matches 0x3,
            // even if only one field changed.
            app.ui.BindingUtils.setPlainText(this.chemistNameText, chemistName);
            // The creator label comes from the created_by_tv resource and is passed beside
            // userName to setLabelledText. The creation time, by contrast, is formatted into the
            // created_at_tv resource string before it is set.
            app.ui.BindingUtils.setLabelledText(this.createdByText, this.createdByText.getResources().getString(R.string.created_by_tv), userName);
            app.ui.BindingUtils.setPlainText(this.createdAtText, createdAtText);
            // The approval view gets both the isApproved flag and the approval list, so both come
            // from the same order.
            app.ui.BindingUtils.setApprovalCountText(this.approvalText, approved, approvalList);
            // The total is passed as a Double, which may be null, to the decimal adapter.
            app.ui.BindingUtils.setDecimalText(this.totalAmountText, totalAmount);
            app.ui.BindingUtils.setVisibleIf(this.campaignText, campaign);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment keeps only the invalidate bit, which the 0x3 masks include.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    // dirty flag
    private  long dirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
