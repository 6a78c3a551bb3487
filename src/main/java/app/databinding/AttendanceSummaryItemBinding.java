/*
 * Binds one attendance-summary row: a single AttendanceSummaryByMarketDTO feeds three TextViews
 * inside a LinearLayout root. setSummary and invalidateAll each set a bit in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock and,
 * if either bit is set, reads the two counts and the market from the DTO and writes them through
 * BindingUtils. No observable fields are registered, so changes inside the DTO show up only after
 * setSummary or invalidateAll is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.AttendanceSummaryByMarketDTO;
import com.dalveno.generic.dto.MarketDTO;

import app.beacon.LabelFormatter;
import app.ui.BindingUtils;

public class AttendanceSummaryItemBinding extends AttendanceSummaryItemBindingBase{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;


    public AttendanceSummaryItemBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the root and its three bound TextViews into a four-element array, which the
        // private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AttendanceSummaryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.absentView.setTag(null);
        this.presentView.setTag(null);
        this.totalView.setTag(null);
        setRootTag(root);
        // Marks the whole row dirty, so the first binding pass fills every view even before any
        // summary is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full invalidate and bit 0x1 (from setSummary) means a new summary;
                // plain assignment drops older bits, which loses nothing because 0x2 alone already
                // passes the 0x3 check.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (87 == variableId) {
            setSummary((AttendanceSummaryByMarketDTO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSummary(AttendanceSummaryByMarketDTO Summary) {
        this.mSummary = Summary;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AttendanceSummaryByMarketDTO summary = mSummary;
        String summaryMarketLabelInStringMarket = null;
        Integer summaryUserCount = null;
        Integer summaryAttendedCount = null;
        MarketDTO summaryMarket = null;

        // 0x3 covers both bits, so a new summary (0x1) or an invalidate (0x2) both recompute. With
        // a null summary, both counts and the market stay null and are still passed to the
        // formatter and the views.
        if ((dirtyFlags & 0x3L) != 0) {
                if (summary != null) {
                    summaryUserCount = summary.getUserCount();
                    summaryAttendedCount = summary.getAttendedCount();
                    summaryMarket = summary.getMarket();
                }


                summaryMarketLabelInStringMarket = LabelFormatter.formatMarketLabel(summaryMarket);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingUtils.setCountText(this.absentView, summaryAttendedCount);
            BindingUtils.setPlainText(this.presentView, summaryMarketLabelInStringMarket);
            BindingUtils.setCountText(this.totalView, summaryUserCount);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
