/*
 * Binds a brand and product row: two text views for the texts, and two image views whose
 * visibility follows one showIcon flag. Each setter stores its value, sets its bit (0x1, 0x2 or
 * 0x4) and requests a rebind. invalidateAll sets 0x8, which every mask in executeBindings
 * includes. executeBindings snapshots and clears the bits and then touches only the views whose
 * masks match.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.BindingUtils;
import com.dalveno.seliconPlus.beacon2.R;

public class ProductBrandItemBinding extends ImagePairBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;

    private final LinearLayout mItemLayout;
    private final TextView mBrandNameView;
    private final TextView mProductNameView;

    static {
        sIncludes = null;

        // Only slot 5 is located by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_product_brand_item, 5);
    }

    public ProductBrandItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ProductBrandItemBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Hands image slots 4 and 3 and layout slot 5 to the base constructor. The 0 means no
        // observed fields are registered.
        super(
                bindingComponent,
                root,
                0,
                (android.widget.ImageView) bindings[4],
                (android.widget.ImageView) bindings[3],
                (android.widget.LinearLayout) bindings[5]
        );

        this.firstImage.setTag(null);
        this.secondImage.setTag(null);

        this.mItemLayout = (android.widget.LinearLayout) bindings[0];
        this.mItemLayout.setTag(null);
        this.mBrandNameView = (android.widget.TextView) bindings[1];
        this.mBrandNameView.setTag(null);
        this.mProductNameView = (android.widget.TextView) bindings[2];
        this.mProductNameView.setTag(null);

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
            // 8 is bit 0x8 alone. The per-field bits can stay clear because each mask in
            // executeBindings includes 0x8.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setFirstText(java.lang.String FirstText) {
        // The value passed here is stored in secondText, which executeBindings reads into its
        // local firstText. It therefore reaches mBrandNameView under bit 0x1.
        this.secondText = FirstText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setSecondText(java.lang.String SecondText) {
        // Stored in firstText and read back as the local secondText, so it reaches
        // mProductNameView under bit 0x2.
        this.firstText = SecondText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String firstText = this.secondText;
        String secondText = this.firstText;
        boolean showIcon = this.showIcon;

        // 0xc means showIcon or full invalidation. Both images are given the same flag, so they
        // are shown or hidden together.
        if ((dirtyFlags & 0xcL) != 0) {
            BindingUtils.setVisibleIf(this.firstImage, showIcon);
            BindingUtils.setVisibleIf(this.secondImage, showIcon);
        }

        // 0x9 and 0xa each pair a text bit with 0x8. For example, setShowIcon(true) alone leaves
        // flags 0x4; 0x4 & 0x9 and 0x4 & 0xa are both 0, so neither text is rewritten.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.mBrandNameView, firstText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.mProductNameView, secondText);
        }
    }
}
