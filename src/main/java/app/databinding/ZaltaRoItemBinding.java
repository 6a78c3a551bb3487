/*
 * Binds a ZaltaRoDTO and a selected flag to a card row. The row shows labelled comment, market,
 * purpose, shift and type text and an action button. The DTO's nested market, tour type, shift and
 * purpose objects are unwrapped to names. The type and purpose rows are hidden when their object
 * is absent, and the button is shown only while the row is selected. The two setters mark separate
 * dirty bits, so toggling selection does not re-read the DTO.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

import com.dalveno.generic.dto.IxvoTixDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.ZaltaRoDTO;
import com.dalveno.generic.dto.SolteTorDTO;
import com.dalveno.generic.dto.TourTypeDTO;
import com.dalveno.seliconPlus.beacon2.R;

public class ZaltaRoItemBinding extends ZaltaRoDetailsItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    /**
     * Bit 1 is selection, bit 2 the DTO, and bit 4 a full invalidation. -1 keeps all bits set
     * until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ZaltaRoItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: root layout 0, five labels 1 to 5, the button 6, and the card 7, which is
        // found through the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ZaltaRoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 observed fields is why onFieldChange always returns false.
        super(bindingComponent, root, 0, (Button) bindings[6], (CardView) bindings[7], (TextView) bindings[5],
                (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        // Tags are cleared only on views located by tag. The card, found by id, is left as is.
        this.actionButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.commentView.setTag(null);
        this.marketView.setTag(null);
        this.purposeView.setTag(null);
        this.shiftView.setTag(null);
        this.typeView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // Property id 9 is announced for the selection change and id 87 for the DTO, before the
        // rebind is scheduled.
        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setZaltaRo(ZaltaRoDTO zaltaRo) {
        this.zaltaRo = zaltaRo;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        boolean selected = this.selected;
        ZaltaRoDTO zaltaRo = this.zaltaRo;
        String comment = null;
        String shiftNameText = null;
        String typeNameText = null;
        String marketNameText = null;
        boolean purposeVisibility = false;
        String purposeName = null;
        boolean typeVisibility = false;
        TourTypeDTO type = null;
        SolteTorDTO purpose = null;
        IxvoTixDTO shift = null;
        MarketDTO market = null;

        // Mask 6 is the DTO bit plus invalidation. With a null DTO every nested object stays null,
        // so all names are null and both visibility flags are false.
        if ((dirtyFlags & 6L) != 0L) {
            if (zaltaRo != null) {
                market = zaltaRo.getMarket();
                type = zaltaRo.getTourType();
                comment = zaltaRo.getNote();
                shift = zaltaRo.getShift();
                purpose = zaltaRo.getSolteTor();
            }

            marketNameText = market != null ? market.getName() : null;
            typeNameText = type != null ? type.getName() : null;
            // Visibility depends only on whether the nested object exists, so a present type with
            // a null name still shows its row.
            typeVisibility = type != null;
            purposeVisibility = purpose != null;
            shiftNameText = shift != null ? shift.getName() : null;
            purposeName = purpose != null ? purpose.getPurpose() : null;
        }

        // Mask 5 is selection plus invalidation. For example, setSelected(true) alone leaves the
        // flags at 1: 1 & 5 is nonzero, so the button's visibility is updated, and 1 & 6 is 0, so
        // the DTO-derived labels are not rewritten.
        if ((dirtyFlags & 5L) != 0L) {
            BindingUtils.setVisibleIf(this.actionButton, selected);
        }

        // Each label is written as a localized prefix plus the value. The market and shift rows
        // are never hidden here, while the purpose and type rows are toggled just before their
        // text is set.
        if ((dirtyFlags & 6L) != 0L) {
            BindingUtils.setLabelledText(this.commentView, this.commentView.getResources().getString(R.string.comment_tv), comment);
            BindingUtils.setLabelledText(this.marketView, this.marketView.getResources().getString(R.string.common_market_tv), marketNameText);
            BindingUtils.setVisibleIf(this.purposeView, purposeVisibility);
            BindingUtils.setLabelledText(this.purposeView, this.purposeView.getResources().getString(R.string.purpose_tv), purposeName);
            BindingUtils.setLabelledText(this.shiftView, this.shiftView.getResources().getString(R.string.shift_tv), shiftNameText);
            BindingUtils.setVisibleIf(this.typeView, typeVisibility);
            BindingUtils.setLabelledText(this.typeView, this.typeView.getResources().getString(R.string.type_tv), typeNameText);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is in both masks, so a full invalidation refreshes the button and every label.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 7);
    }
}
