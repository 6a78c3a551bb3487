/*
 * Binds a VeldeTroUsageReportDTO and a separate title string to a usage row. The row shows the
 * product's name and code plus allocated, remaining and used quantities as currency text. Each
 * setter marks its own dirty bit and requests a rebind. executeBindings rewrites only the group of
 * views tied to the bits that are set, so changing the title leaves the report views untouched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.beacon.ProductHelper;
import app.ui.BindingUtils;

import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.VeldeTroUsageReportDTO;

public class VeldeTroUsageItemBinding extends SampleStockUsageItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    /**
     * Bit 1 is the title, bit 2 the report, and bit 4 a full invalidation. -1 keeps every bit set
     * until the first pass.
     */
    private long mDirtyFlags = -1L;
    /**
     * This label is held by this class rather than the base, and is read from slot 1 of the mapped
     * views.
     */
    private final TextView codeTextView;

    public VeldeTroUsageItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: root layout 0, the code label 1, and four labels at 2 to 5 handed to the base
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private VeldeTroUsageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.codeTextView = (TextView) bindings[1];
        this.codeTextView.setTag(null);
        this.allocatedView.setTag(null);
        this.remainingView.setTag(null);
        this.titleView.setTag(null);
        this.usedView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSpecialTags(String title) {
        this.title = title;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // Property ids 38 and 87 notify listeners of the title and the report respectively before
        // the rebind is scheduled.
        this.notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setStockUsage(VeldeTroUsageReportDTO report) {
        this.report = report;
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

        String title = this.title;
        VeldeTroUsageReportDTO report = this.report;
        Double remaining = null;
        String productNameAndCode = null;
        Double totalQuantity = null;
        ProductDTO product = null;
        Double usedQuantity = null;

        // Mask 6 is the report bit plus invalidation. With a null report all values stay null, and
        // the null product is still passed to getProductNameAndCode for the code label.
        if ((dirtyFlags & 6L) != 0L) {
            if (report != null) {
                remaining = report.getRemaining();
                totalQuantity = report.getAllocated();
                product = report.getProduct();
                usedQuantity = report.getUsed();
            }

            productNameAndCode = ProductHelper.getProductNameAndCode(this.getRoot().getContext(), product);
        }

        // The code label and the three quantity labels are written together, so they always
        // reflect the same report.
        if ((dirtyFlags & 6L) != 0L) {
            BindingUtils.setPlainText(this.codeTextView, productNameAndCode);
            BindingUtils.setCurrencyText(this.allocatedView, totalQuantity);
            BindingUtils.setCurrencyText(this.remainingView, remaining);
            BindingUtils.setCurrencyText(this.usedView, usedQuantity);
        }

        // Mask 5 is the title bit plus invalidation. For example, setSpecialTags alone leaves the
        // flags at 1: 1 & 6 is 0, so the report views are skipped, and 1 & 5 is nonzero, so only
        // the title is written.
        if ((dirtyFlags & 5L) != 0L) {
            BindingUtils.setPlainText(this.titleView, title);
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
            // 4 is in both masks, so a full invalidation writes every view once.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
