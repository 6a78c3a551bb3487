/*
 * Binds a title string and a subtitle string onto a card holding two text views. Each setter
 * stores its value, sets its own dirty bit and schedules a rebind. executeBindings then takes and
 * clears the bits under the lock and rewrites only the views whose bit, or the full-invalidation
 * bit 0x4, is set. No observable fields are registered, so the setters and invalidateAll are the
 * only triggers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.BindingUtils;

public class CardItemBinding extends StringPairBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so hasPendingBindings reports true before the constructor's
     * invalidateAll runs. The bits are 0x1 for the title, 0x2 for the subtitle and 0x4 for
     * everything.
     */
    private long mDirtyFlags = -1L;

    private final CardView mCardView;
    private final TextView mTitleView;
    private final TextView mSubtitleView;

    static {
        sIncludes = null;

        sViewsWithIds = null;
    }

    public CardItemBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root
    ) {
        // The slot count of 3 matches the root card at index 0 and the two text views at 1 and 2
        // that the private constructor reads.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds)
        );
    }

    private CardItemBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(bindingComponent, root, 0);

        this.mCardView = (CardView) bindings[0];
        this.mCardView.setTag(null);
        this.mTitleView = (android.widget.TextView) bindings[1];
        this.mTitleView.setTag(null);
        this.mSubtitleView = (android.widget.TextView) bindings[2];
        this.mSubtitleView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setTitle(java.lang.String Title) {
        this.title = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(java.lang.String Subtitle) {
        this.subtitle = Subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a setter that runs while views are
        // being written sets a fresh bit. That change is applied on the next pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String title = this.title;
        String subtitle = this.subtitle;

        // 0x5 means the title bit or full invalidation. After setSubtitle alone the flags are 0x2,
        // so only the subtitle view is rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mTitleView, title);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            BindingUtils.setPlainText(this.mSubtitleView, subtitle);
        }
    }
}
