/*
 * Concrete binding that writes two nullable strings, a title and a subtitle, into two TextViews
 * inside a LinearLayout. Each setter stores its value in an inherited field, sets its dirty bit
 * and requests a rebind. executeBindings then snapshots and clears the bits and writes only the
 * views whose own bit or the full-invalidation bit is set. Nothing is observed, so the bits change
 * only through the setters and invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

public class TwoTextBinding extends TextPairBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Dirty bits: 0x01 subtitle, 0x02 title, 0x04 full invalidation. It starts at -1, all bits
     * set, until the constructor's invalidateAll narrows it to 0x04.
     */
    private long pendingFlags = -1L;

    // view below
    private final LinearLayout container;

    public TwoTextBinding(final DataBindingComponent _bindingComponent, final View _root) {
        // The layout maps to three slots: 0 is the root LinearLayout, and 1 and 2 are the
        // TextViews handed to the superclass. There are no includes or extra views with ids.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(
                _bindingComponent,
                _root,
                3,
                sIncludes,
                sViewsWithIds
        ));
    }

    private TwoTextBinding(final DataBindingComponent _bindingComponent,
                           final View _root,
                           final Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange can always return false.
        super(
                _bindingComponent,
                _root,
                0,
                (TextView)bindings[2],
                (TextView)bindings[1]
        );
        container = (LinearLayout)bindings[0];
        // Null tags clear the markers that mapBindings used to locate the views.
        container.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId,
                                    final Object object,
                                    final int fieldId) {
        return false;
    }

    @Override
    public void setTitle(@Nullable final String value) {
        this.titleValue = value;

        synchronized (this) {
            pendingFlags |= 0x02L;
        }

        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public void setSubTitleText(@Nullable final String value) {
        this.subtitleValue = value;

        synchronized (this) {
            pendingFlags |= 0x01L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long pendingFlags = 0;
        String subtitleValue = null;
        String titleValue = null;
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0;
        }

        subtitleValue = this.subtitleValue;
        titleValue = this.titleValue;

        // For example, after setTitle alone the bits are 0x02, so 0x02 & 0x06 writes the title,
        // while 0x02 & 0x05 is zero and the subtitle view keeps its text.
        long mDirtyFlagsAndMViewModelMediaLvDataGetValueAndMViewModelMediaDataGetValue = pendingFlags & 0x06;

        // 0x05 is the subtitle bit plus full invalidation. It writes subtitleValue into subtitleView.
        if ((pendingFlags & 0x05) != 0) {
            BindingUtils.setPlainText(subtitleView, subtitleValue);
        }

        // 0x06 is the title bit plus full invalidation. It writes titleValue into titleView.
        if ((mDirtyFlagsAndMViewModelMediaLvDataGetValueAndMViewModelMediaDataGetValue) != 0) {
            BindingUtils.setPlainText(titleView, titleValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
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
            // Assigning 0x04 replaces any pending bits, since it already selects both views.
            pendingFlags = 0x04L;
        }

        requestRebind();
    }
}
