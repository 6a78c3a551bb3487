/*
 * Fills one claim row with day of month, user, transport, mileage, market and approval summary.
 * setSyveZa stores the claim and requests a rebind. executeBindings reads every field at once,
 * resolves the nested market, transport and user objects, and writes the six text views. It also
 * applies a link style to the date view, but only on a full refresh. Nothing inside the claim is
 * observed, so edits show only after it is set again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalveno.generic.dto.SyveZaDTO;

/**
 * Binds one SyveZaDTO to a row of six text views. Flag 0x1 marks a new claim and flag 0x2
 * marks a full refresh.
 */
public class SyveZaItemBindingImpl extends SyveZaItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mainLayout;
    private final android.widget.TextView approvedText;
    private final android.widget.TextView claimDateText;
    private final android.widget.TextView userText;
    private final android.widget.TextView transportText;
    private final android.widget.TextView mileageText;
    private final android.widget.TextView marketText;

    public SyveZaItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, then 1 date, 2 user, 3 transport, 4 mileage, 5 market and 6
        // approval.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SyveZaItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange never receives a change.
        super(bindingComponent, root, 0
            );
        this.mainLayout = (android.widget.LinearLayout) bindings[0];
        this.mainLayout.setTag(null);
        this.claimDateText = (android.widget.TextView) bindings[1];
        this.claimDateText.setTag(null);
        this.userText = (android.widget.TextView) bindings[2];
        this.userText.setTag(null);
        this.transportText = (android.widget.TextView) bindings[3];
        this.transportText.setTag(null);
        this.mileageText = (android.widget.TextView) bindings[4];
        this.mileageText.setTag(null);
        this.marketText = (android.widget.TextView) bindings[5];
        this.marketText.setTag(null);
        this.approvedText = (android.widget.TextView) bindings[6];
        this.approvedText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public void setSyveZa(@Nullable SyveZaDTO syveZa) {
        this.syveZa = syveZa;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag snapshot is taken and cleared under the lock, so a set that lands during the
        // pass is applied on the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean approved = null;
        java.util.List<com.dalveno.generic.dto.ApprovalDTO> approvalDTO = null;
        java.lang.Double mileage = null;
        com.dalveno.generic.dto.SyveZaDTO claim = this.syveZa;
        java.lang.String claimDateformatted = null;
        java.lang.String marketName = null;
        java.lang.String transportName = null;
        java.util.Calendar claimDate = null;
        // This local holds the raw claim date string and shadows the claimDateText view field; the
        // view is used through this.claimDateText.
        java.lang.String claimDateText = null;
        java.lang.String userLabel = null;
        com.dalveno.generic.dto.UserDTO user = null;
        com.dalveno.generic.dto.MarketDTO market = null;
        com.dalveno.generic.dto.TransportDTO transport = null;
        // A boxed constant passed to setLinkStyle; it never depends on the claim.
        java.lang.Boolean BOOL_TRUE = true;

        // 0x3 matches either a new claim or a full refresh, and recomputes every field.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null claim all fields stay null, market and transport names become null,
                // and parseDate and formatUserLabel still run with null inputs.
                if (claim != null) {
                    // read claim.isApproved
                    approved = claim.getIsApproved();
                    // read claim.claimDate
                    claimDateText = claim.getClaimDate();
                    // read claim.mileage
                    mileage = claim.getMileage();
                    // read claim.user
                    user = claim.getUser();
                    // read claim.market
                    market = claim.getMarket();
                    // read claim.approvalList
                    approvalDTO = claim.getApprovalList();
                    // read claim.transport
                    transport = claim.getTransport();
                }


                // read DateUtils.parseDate(claim.claimDate)
                claimDate = app.util.DateUtils.parseDate(claimDateText);
                // read UserSession.formatUserLabel(getRoot().getContext(), user)
                userLabel = app.beacon.UserSession.formatUserLabel(getRoot().getContext(), user);


                // read (market) ? (market.name) : (null)
                marketName = ((market) != (null)) ? (market.getName()) : (null);
                // read (transport) ? (transport.name) : (null)
                transportName = ((transport) != (null)) ? (transport.getName()) : (null);


                // read DateUtils.getDayOfMonth(DateUtils.parseDate(claim.claimDate))
                claimDateformatted = app.util.DateUtils.getDayOfMonth(claimDate);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The date view shows the getDayOfMonth result of the parsed date, not the raw claim
            // date string.
            app.ui.BindingUtils.setPlainText(this.claimDateText, claimDateformatted);
            app.ui.BindingUtils.setPlainText(this.userText, userLabel);
            app.ui.BindingUtils.setPlainText(this.transportText, transportName);
            // Mileage is a Double, which may be null, passed to the percent adapter.
            app.ui.BindingUtils.setPercentText(this.mileageText, mileage);
            app.ui.BindingUtils.setPlainText(this.marketText, marketName);
            app.ui.BindingUtils.setApprovalCountText(this.approvedText, approved, approvalDTO);
        }
        // Only the invalidate bit triggers this. Worked case: setSyveZa alone gives flags 0x1, and
        // 0x1 & 0x2 is zero, so the style set in the constructor's pass is not applied again.
        if ((dirtyFlags & 0x2L) != 0) {

            app.ui.BindingUtils.setLinkStyle(this.claimDateText, BOOL_TRUE);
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
            // Assignment keeps only bit 0x2, which covers both the field masks and the link-style
            // step.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    // dirty flag
    private  long dirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): syveZa
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
