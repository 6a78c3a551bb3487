/*
 * Binds three optional strings onto a card layout and writes each one into its own text view. Each
 * setter stores its value, raises one bit in a dirty mask and requests a rebind. executeBindings
 * later takes and clears that mask and rewrites only the views whose bits are set. The download
 * button is found by view id and passed to the parent binding, and it receives no data here. Full
 * invalidation uses a separate bit that every view's mask contains, so a full refresh rewrites all
 * three views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.BindingUtils;
import com.dalveno.seliconPlus.beacon2.R;

public class DownloadButtonBinding extends DownloadCardBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps the download button's id to slot 4 of the bindings array, the only view here looked up
     * by id rather than by tag.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.btn_download, 4);
    }

    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    @NonNull
    private final TextView titleView;

    @NonNull
    private final TextView subtitleView;

    @NonNull
    private final TextView detailView;

    /**
     * Bit 0x1 is the title, 0x2 the subtitle, 0x4 the detail and 0x8 full invalidation. The
     * starting value -1 marks every bit, but the constructor's invalidateAll call replaces it with
     * 0x8.
     */
    private long mDirtyFlags = -1;

    public DownloadButtonBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 to 3 hold the tagged card and text views, and 4 holds the button found
        // through VIEW_IDS.
        this(
            bindingComponent, root,
            ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS)
        );
    }

    private DownloadButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[4]);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // The layout tag used to find this view is cleared once the view has been captured.
        this.mboundView0.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.detailView = (TextView) bindings[3];
        this.detailView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass writes every view even before any setter has
        // run.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // The parent was given a local field count of 0, so no observable is registered and there
        // is nothing to react to.
        return false;
    }

    @Override
    public void setDetail(@Nullable String Detail) {
            this.mDetail = Detail;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to swap the mask out,
            // so a change made during a pass is kept for the next one.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setTitle(@Nullable String Title) {
            this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String Subtitle) {
            this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so bits raised after this point
            // survive for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String Title = mTitle;
        String Subtitle = mSubtitle;
        String Detail = mDetail;
        // Each mask is the view's own bit plus 0x8. For example, setSubtitle alone leaves 0x2, so
        // only dirtySubtitle is nonzero and the title and detail views are not touched.
        long dirtySubtitle = dirtyFlags & 0xaL;
        long dirtyDetail = dirtyFlags & 0xcL;
        long dirtyTitle = dirtyFlags & 0x9L;
        long dirtyTitleOrSubtitle = dirtySubtitle
                | dirtyTitle
                | dirtyDetail;
        String TitleTextView1 = null;
        // The title is copied only when its own mask hit, so TitleTextView1 stays null on passes
        // that do not write it.
        if (dirtyTitleOrSubtitle != 0) {
            if (dirtyTitle != 0) {
                TitleTextView1 = Title;
            }
        }
        if (dirtyTitle != 0) {
            TextViewBindingAdapter.setText(
                this.titleView,
                TitleTextView1
            );
        }
        if (dirtySubtitle != 0) {
            BindingUtils.setPlainText(
                this.subtitleView,
                Subtitle
            );
        }
        if (dirtyDetail != 0) {
            BindingUtils.setPlainText(
                this.detailView,
                Detail
            );
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending bits are replaced by 0x8, which every mask in
            // executeBindings contains.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
