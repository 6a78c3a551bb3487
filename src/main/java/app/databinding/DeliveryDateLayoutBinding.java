/*
 * Binds the delivery date card: a title from name, the date in short form, and an icon plus
 * clickability that follow the loading flag. Each setter stores its value on the base class, ORs
 * in its bit, notifies listeners and requests a rebind. executeBindings takes the flags under the
 * lock and tests each view against its own bit combined with the full-rebind bit 8.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.BindingUtils;

import java.util.Calendar;

/**
 * Binding for delivery_date_layout, the delivery date card. Bits: 1 name, 2 loading, 4 date, 8 full
 * rebind.
 */
public class DeliveryDateLayoutBinding extends DateStatusBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public DeliveryDateLayoutBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // Five slots: 0 the card, 1 the title, 2 the layout passed to the base class, 3 the date
        // text and 4 the icon.
        this(component, root, mapBindings(component, root, 5, sIncludes, sViewsWithIds));
    }

    private DeliveryDateLayoutBinding(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        super(component, root, 0, (LinearLayout) bindings[2]);
        layout.setTag(null);
        CardView cardView = (CardView) bindings[0];
        mboundView0 = cardView;
        cardView.setTag(null);
        TextView textView = (TextView) bindings[1];
        mboundView1 = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[3];
        mboundView3 = textView2;
        textView2.setTag(null);
        ImageView imageView = (ImageView) bindings[4];
        mboundView4 = imageView;
        imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // 8 alone matches every mask in executeBindings (10, 9 and 12), so all views are
            // written.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setDate(@Nullable Calendar date) {
        this.date = date;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        // Each setter notifies listeners with its own generated property id.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setName(@Nullable String name) {
        this.name = name;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String str = this.name;
        boolean load = this.loading;
        Calendar date = this.date;
        // 10 is 8 | 2, so only a loading change or a full rebind touches the layout and the icon.
        if ((dirtyFlags & 10) != 0) {
            // The layout is clickable exactly while loading is true, and the icon is visible under
            // the same condition.
            this.layout.setClickable(load);
            BindingUtils.setVisibleIf(this.mboundView4, load);
        }
        // 9 is 8 | 1; setName alone (dirty 1) updates only the title.
        if ((dirtyFlags & 9) != 0) {
            BindingUtils.setPlainText(this.mboundView1, str);
        }
        // 12 is 8 | 4; for example, after setDate and setLoading, dirty 6 runs this block and the
        // loading block but skips the title.
        if ((dirtyFlags & 12) != 0) {
            BindingUtils.setShortDateText(this.mboundView3, date);
        }
    }
}
