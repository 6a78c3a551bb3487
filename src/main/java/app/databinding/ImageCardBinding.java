/*
 * Binds a card with a title text and image buttons whose visibility follows two boolean flags.
 * Each setter stores its value in the inherited field, sets its own dirty bit, notifies the
 * property and requests a rebind. executeBindings then snapshots and clears the flags and updates
 * only the views whose bit, or the full-rebind bit 8, is set. No observables are registered, so
 * onFieldChange always reports no change.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.R;

import app.ui.BindingUtils;

public class ImageCardBinding extends ImageAddLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final CardView cardView;
    private final TextView titleText;
    private long dirtyFlags;

    public ImageCardBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Slots 0 to 3 are views whose tags are cleared below, and slot 4 is the image found through
     * the id map.
     */
    private ImageCardBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,
                (ImageView) bindings[4],
                (ImageView) bindings[2],
                (ImageView) bindings[3]);
        this.dirtyFlags = -1L;
        this.cameraButton.setTag(null);
        this.galleryButton.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int localFieldId) {
        return false;
    }

    @Override
    public void setSecondActive(boolean secondActive) {
        this.secondActive = secondActive;
        synchronized (this) {
            // Bit 4 tracks the second flag, 1 the first flag and 2 the title; 8 is kept for
            // invalidateAll.
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean activeValue;
        String titleValue;
        boolean secondActiveValue;
        boolean titleCondition;
        boolean activeCondition;
        boolean secondActiveCondition;
        // Reading and clearing under the lock means a setter racing with this method either lands
        // in this pass or sets a fresh bit for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        activeValue = this.active;
        titleValue = this.title;
        secondActiveValue = this.secondActive;
        // Each mask joins bit 8 with one setter bit: 10 for the title, 9 for the first flag, 12
        // for the second. After only setTitle the flags are 2, so 2 & 9 and 2 & 12 are zero and
        // only the title text is written.
        titleCondition = (dirtyFlags & 10L) != 0;
        activeCondition = (dirtyFlags & 9L) != 0;
        secondActiveCondition = (dirtyFlags & 12L) != 0;
        if (activeCondition) {
            BindingUtils.setVisibleIf(this.cameraButton, activeValue);
        }
        if (secondActiveCondition) {
            BindingUtils.setVisibleIf(this.galleryButton, secondActiveValue);
        }
        if (titleCondition) {
            BindingUtils.setPlainText(this.titleText, titleValue);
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
            this.dirtyFlags = 8L;
        }
        super.requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 4);
    }
}
