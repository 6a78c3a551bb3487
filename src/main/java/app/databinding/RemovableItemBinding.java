/*
 * Binds a removable row showing a formatted name, a count and a customer label, plus an image
 * found by id. Each of the three setters stores a value, sets one dirty bit, notifies the property
 * and requests a rebind; executeBindings writes only the texts whose bit or the full-rebind bit 8
 * is set. No observables are registered, so onFieldChange always reports no change and updates
 * arrive only through the setters or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.beacon2.R;

import app.beacon.LabelFormatter;
import app.model2.ReportRecord;
import app.model2.RuleLabelRecord;
import app.ui.BindingUtils;

public class RemovableItemBinding extends RemovableBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout container;
    private final TextView nameText;
    private final TextView countText;
    private long dirtyFlags;

    public RemovableItemBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private RemovableItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slots 4 and 2 go to the superclass; slot 4 is the image found by id, the rest are tagged
        // views.
        super(component, root, 0, (ImageView) bindings[4], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.countText = (TextView) bindings[3];
        this.countText.setTag(null);
        this.customerLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int localFieldId) {
        return false;
    }

    @Override
    public void setCount(Integer count) {
        this.count = count;
        synchronized (this) {
            // Bits: 1 customer, 2 user, 4 count; 8 is set by invalidateAll.
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setCustomer(RuleLabelRecord customer) {
        this.customer = customer;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setUser(ReportRecord user) {
        this.user = user;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        RuleLabelRecord customerValue;
        ReportRecord userValue;
        Integer countValue;
        boolean customerCondition;
        String label;
        String customerLabelValue;
        boolean nameCondition;
        String nameValue;
        boolean countCondition;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        customerValue = this.customer;
        userValue = this.user;
        countValue = this.count;
        // Mask 9 pairs the customer bit with bit 8, 10 the user bit, 12 the count bit. After
        // setCustomer alone the flags are 1, so only the label is rewritten, and a null customer
        // writes a null label.
        customerCondition = (dirtyFlags & 9L) != 0;
        label = null;
        if (customerCondition) {
            if (customerValue != null) {
                label = customerValue.getLabel();
            }
            customerLabelValue = label;
        } else {
            customerLabelValue = null;
        }
        nameCondition = (dirtyFlags & 10L) != 0;
        if (nameCondition) {
            // The name is formatted from the user record whenever its bit is set, even when the
            // user is null.
            nameValue = LabelFormatter.formatTerritoryLabel(userValue);
        } else {
            nameValue = null;
        }
        countCondition = (dirtyFlags & 12L) != 0;
        if (nameCondition) {
            BindingUtils.setPlainText(this.nameText, nameValue);
        }
        if (countCondition) {
            // The count is passed as the boxed Integer, so a null count reaches setCountText
            // unchanged.
            BindingUtils.setCountText(this.countText, countValue);
        }
        if (customerCondition) {
            BindingUtils.setPlainText(this.customerLabel, customerLabelValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 matches all three masks, so the first pass after construction writes every
            // text.
            this.dirtyFlags = 8L;
        }
        super.requestRebind();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_remove, 4);
    }
}
