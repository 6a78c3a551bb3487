/*
 * Binds one claim DTO and an editable flag onto a row of eight views under a LinearLayout. The two
 * setters store their value, set one dirty bit under the instance lock and request a rebind.
 * executeBindings later takes and clears those bits, reads every needed DTO field once, and then
 * writes texts, the link style and visibility only in the blocks whose mask matches. The
 * dirtyFlags word is the only shared state, and every read or write of it happens under
 * synchronized(this), including in hasPendingBindings and invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.PelreRaDTO;

import app.beacon.UserSession;
import app.ui.BindingUtils;
import app.util.CommonUtils;
import app.util.DateUtils;

/**
 * Binds a claim row: every claim-derived text is refreshed on the same bits, and only the editable
 * flag changes the visibility of daText and the divider.
 */
public class PelreRaBindingImpl extends PelreRaBinding{

    /**
     * Both are null because the layout has no include tags and no id-only views, so mapBindings
     * finds every view through its binding tag alone.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView dateText;
    private final android.widget.TextView claimantText;
    private final android.widget.TextView daText;
    private final android.view.View divider;
    private final android.widget.TextView taText;
    private final android.widget.TextView claimDateText;
    private final android.widget.TextView tourTypeText;
    private final android.widget.TextView marketText;

    /**
     * All bits start set, so a rebind before the constructor's invalidateAll would refresh
     * everything. invalidateAll then narrows this to 0x4.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public PelreRaBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine view slots (0 to 8) are mapped from the root. The constructor casts each index to a
        // fixed view type, so the slot order must match the layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    /**
     * Passing 0 to super means no local fields are observed, which agrees with onFieldChange
     * always returning false.
     */
    private PelreRaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each view carried a binding marker as its tag from the layout, and it is cleared once
        // the view is captured in a field. setRootTag then tags the root with this binding.
        this.rootLayout.setTag(null);
        this.dateText = (android.widget.TextView) bindings[1];
        this.dateText.setTag(null);
        this.claimantText = (android.widget.TextView) bindings[2];
        this.claimantText.setTag(null);
        this.daText = (android.widget.TextView) bindings[3];
        this.daText.setTag(null);
        this.divider = (android.view.View) bindings[4];
        this.divider.setTag(null);
        this.taText = (android.widget.TextView) bindings[5];
        this.taText.setTag(null);
        this.claimDateText = (android.widget.TextView) bindings[6];
        this.claimDateText.setTag(null);
        this.tourTypeText = (android.widget.TextView) bindings[7];
        this.tourTypeText.setTag(null);
        this.marketText = (android.widget.TextView) bindings[8];
        this.marketText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind. Until it runs, the views keep whatever the layout
        // inflated.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields or LiveData are registered here, so no change can mark anything
        // dirty through this path.
        return false;
    }

    @Override
    public void setEditable(boolean editable) {
        // The field is written before the bit is set, so the bind that the bit schedules reads the
        // new value.
        this.editable = editable;
        synchronized(this) {
            // Bit 0x1 marks "editable changed". Only the visibility block, which tests mask 0x5,
            // reacts to it.
            dirtyFlags |= 0x1L;
        }
        // Listeners registered on this binding are told before the rebind is requested.
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void setPelreRa(PelreRaDTO pelreRa) {
        // A null claim is accepted. The next bind then writes null to every text view, while
        // visibility still follows editable alone.
        this.pelreRa = pelreRa;
        synchronized(this) {
            // Bit 0x2 marks "claim changed". It drives every text block, which tests mask 0x6.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setter that runs during this bind
        // will then schedule another bind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both inputs are read once into locals, so every block in this pass uses the same values
        // even if a setter runs in the meantime.
        boolean _editable = this.editable;
        PelreRaDTO _aPelreRa = this.pelreRa;
        java.lang.Double _aPelreRaDa = null;
        java.lang.String _aPelreRaDaText = null;
        java.lang.Boolean _aPelreRaIsApproved = null;
        java.lang.String _aPelreRaUserName = null;
        java.util.Calendar _pelreRaClaimDateToDateCalendarAwesomeText = null;
        com.dalveno.generic.dto.TourTypeDTO _pelreRaTourType = null;
        java.lang.Double _aPelreRaTa = null;
        java.lang.String _aPelreRaTaText = null;
        com.dalveno.generic.dto.UserDTO _aPelreRaUser = null;
        com.dalveno.generic.dto.MarketDTO _aPelreRaMarket = null;
        java.lang.String _aPelreRaMarketName = null;
        java.util.List<com.dalveno.generic.dto.ApprovalDTO> _aPelreRaApprovalList = null;
        java.lang.String _pelreRaTourTypeName = null;
        java.lang.String _pelreRaMarketDayOfMonth = null;

        // Mask 0x6 is "claim changed" (0x2) or the initial-bind bit (0x4).
        long dirtyFlagsFor4 = dirtyFlags & 0x6L;
        // Example: after setEditable alone, the flags are 0x1. Since 0x1 & 0x6 is 0, the DTO is
        // not read and no text is rewritten, while 0x1 & 0x5 is non-zero and only the visibility
        // block runs.
        if (dirtyFlagsFor4 != 0) {
            // The claim date string is kept local to this block because it is used only as input
            // to parseDate and is never written to a view.
            java.lang.String _aPelreRaClaimDate = null;

            // With a null claim, every field stays null and each text view is bound to null.
            if (_aPelreRa != null) {
                // read pelreRa.isApproved
                _aPelreRaIsApproved = _aPelreRa.getIsApproved();
                // read pelreRa.da
                _aPelreRaDa = _aPelreRa.getDa();
                // read pelreRa.claimDate
                _aPelreRaClaimDate = _aPelreRa.getClaimDate();
                // read pelreRa.tourType
                _pelreRaTourType = _aPelreRa.getTourType();
                // read pelreRa.ta
                _aPelreRaTa = _aPelreRa.getTa();
                // read pelreRa.user
                _aPelreRaUser = _aPelreRa.getUser();
                // read pelreRa.market
                _aPelreRaMarket = _aPelreRa.getMarket();
                // read pelreRa.approvalList
                _aPelreRaApprovalList = _aPelreRa.getApprovalList();
            }

            // read CommonUtils.doubleToString(pelreRa.da)
            _aPelreRaDaText = CommonUtils.doubleToString(_aPelreRaDa);
            // read DateUtils.parseDate(pelreRa.claimDate)
            _pelreRaClaimDateToDateCalendarAwesomeText = DateUtils.parseDate(_aPelreRaClaimDate);
            // read CommonUtils.doubleToString(pelreRa.ta)
            _aPelreRaTaText = CommonUtils.doubleToString(_aPelreRaTa);
            // read UserSession.formatUserLabel(getRoot().getContext(), pelreRa.user)
            _aPelreRaUserName = UserSession.formatUserLabel(getRoot().getContext(), _aPelreRaUser);
            // read pelreRa.tourType.name
            _pelreRaTourTypeName = _pelreRaTourType != null ? _pelreRaTourType.getName() : null;
            // read pelreRa.market.name
            _aPelreRaMarketName = _aPelreRaMarket != null ? _aPelreRaMarket.getName() : null;
            // read DateUtils.getDayOfMonth(DateUtils.parseDate(pelreRa.claimDate))
            _pelreRaMarketDayOfMonth = DateUtils.getDayOfMonth(_pelreRaClaimDateToDateCalendarAwesomeText);
        }
        // Each text is written to the view listed here. Several views receive a value from a
        // differently named field, so reorder these with care.
        if ((dirtyFlags & 0x6L) != 0) {
            // This day-of-month text comes from the parsed claim date, so it shows whatever
            // DateUtils.getDayOfMonth yields for that Calendar, including for a null date.
            BindingUtils.setPlainText(this.dateText, _pelreRaMarketDayOfMonth);
            BindingUtils.setPlainText(this.claimantText, _aPelreRaUserName);
            BindingUtils.setPlainText(this.daText, _pelreRaTourTypeName);
            BindingUtils.setPlainText(this.taText, _aPelreRaTaText);
            BindingUtils.setPlainText(this.claimDateText, _aPelreRaDaText);
            BindingUtils.setPlainText(this.tourTypeText, _aPelreRaMarketName);
            // This view's text is built from two DTO fields at once, the approval flag and the
            // approval list.
            BindingUtils.setApprovalCountText(this.marketText, _aPelreRaIsApproved, _aPelreRaApprovalList);
        }
        // The link style depends on nothing, so it is applied only on the initial bind (bit 0x4).
        if ((dirtyFlags & 0x4L) != 0) {
            // The value passed is the constant true, so rerunning this on a claim change would do
            // no extra work.
            BindingUtils.setLinkStyle(this.dateText, true);
        }
        // Mask 0x5 is "editable changed" or the initial bind.
        if ((dirtyFlags & 0x5L) != 0) {
            // Both views take the same _editable value, so daText and the divider are always
            // updated together.
            BindingUtils.setVisibleIf(this.daText, _editable);
            BindingUtils.setVisibleIf(this.divider, _editable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set by setters called after the last
            // bind.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // The assignment replaces the flags rather than ORing into them. Bits 0x1 and 0x2 set
        // earlier are therefore dropped, and that loses nothing because 0x4 already runs every
        // block.
        synchronized(this) {
            // Setting exactly 0x4 forces every block to run, because each mask (0x6, 0x4, 0x5)
            // includes that bit.
            dirtyFlags = 0x4L;
        }
        // The rebind is requested after the lock is released, so the bind it posts sees the new
        // flags.
        requestRebind();
    }

}
