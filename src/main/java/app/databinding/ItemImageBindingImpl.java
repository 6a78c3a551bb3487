/*
 * Shows one removable row: a text view with a territory label built from a ReportRecord, plus a
 * remove icon handed to the superclass. setItem and invalidateAll set bits in pendingFlags and ask
 * for a rebind. executeBindings later takes and clears those bits under the instance lock, and it
 * rewrites the text only when one of them was set. Until that pass runs, hasPendingBindings
 * reports true because the flags are non-zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.seliconPlus.beacon2.R;

import app.beacon.LabelFormatter;
import app.model2.ReportRecord;
import app.ui.BindingUtils;

/**
 * Concrete binding for a removable row. Dirty bits: 0x01 is the item and 0x02 is a full
 * invalidation.
 */
public class ItemImageBindingImpl extends ItemImageBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to 0x02, which
     * still forces the first pass to write the label.
     */
    private long pendingFlags = -1L;

    // view below
    private final LinearLayout container;
    private final TextView textView;

    static {
        sViewsWithIds = new SparseIntArray();

        // The remove icon has an id but no expression, so it is mapped to slot 2 and passed to the
        // superclass.
        sViewsWithIds.put(R.id.iv_remove, 2);
    }

    public ItemImageBindingImpl(final DataBindingComponent _bindingComponent,
                                 final View _root) {
        // Three slots are filled: the root container, the label and the remove icon, matching the
        // casts in the private constructor.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(
                _bindingComponent,
                _root,
                3,
                sIncludes,
                sViewsWithIds
        ));
    }

    private ItemImageBindingImpl(final DataBindingComponent _bindingComponent,
                                  final View _root,
                                  final Object[] bindings) {
        // Local field count 0 means no LiveData is observed. The row changes only through setItem.
        super(
                _bindingComponent,
                _root,
                0,
                (ImageView)bindings[2]
        );
        container = (LinearLayout)bindings[0];
        container.setTag(null);
        textView = (TextView)bindings[1];
        textView.setTag(null);
        setRootTag(_root);
        // Runs last, so the first pass sees every view field already assigned.
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable final ReportRecord item) {
        // Null is allowed. The formatter below then receives null.
        this.item = item;

        synchronized (this) {
            pendingFlags |= 0x01L;
        }
        // 87 is the generated id of the item property.
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId,
                                    final Object object,
                                    final int fieldId) {
        // With zero local fields nothing is ever registered, so no observed change can reach here
        // to trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long pendingFlags = 0;
        String territoryLabel = null;
        ReportRecord item = null;
        // Takes and clears the flags under the lock, so a setItem during binding schedules another
        // pass.
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }
        item = this.item;

        // 0x03 covers both a new item and a full invalidation. Either one reformats the label.
        long bindingFlags = pendingFlags & 0x03;

        if ((pendingFlags & 0x03) != 0) {
            // The territory label is computed only when needed. Otherwise it stays null, and the
            // text is not touched because the same mask guards the write.
            territoryLabel = LabelFormatter.formatTerritoryLabel(item);
        }

        // Example: setItem sets 0x01, so 0x01 & 0x03 = 1 and the label is written. A pass with
        // flags 0 skips both blocks and leaves the text as it was.
        if ((bindingFlags) != 0) {
            BindingUtils.setPlainText(textView, territoryLabel);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Non-zero flags mean a setItem or invalidation whose pass has not run yet.
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x02 so the label is rebuilt from the current item on the next pass.
            pendingFlags = 0x02L;
        }

        requestRebind();
    }
}
