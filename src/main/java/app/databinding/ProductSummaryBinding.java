/*
 * Binds a summary view model to a scrolling layout that holds a data section with an included
 * date-range view and an empty section with an included no-data view. The view model, its
 * product-list LiveData, its filter LiveData and the observable DateRange inside that filter each
 * set their own bit in mDirtyFlags when they change. executeBindings takes and clears those bits
 * under the lock, reads only the values the set bits need, and pushes start date, end date and an
 * emptiness flag into the two child bindings before running their own pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.IxteBexProductSummaryReportDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.ixtebex.IxteBexSummaryViewModel;
import app.filter.DateRange;
import app.util.CommonUtils;

import java.util.Calendar;
import java.util.List;

public class ProductSummaryBinding extends ProductSummaryBindingBase {

    /**
     * Each include is read from inside a parent view and stored at its own slot: the date-range
     * include sits inside slot 1 at slot 3, and the no-data include sits inside slot 2 at slot 4.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits are 0x1 product list, 0x2 filter LiveData, 0x4 whole DateRange, 0x8 item, 0x10
     * DateRange field 76, 0x20 DateRange field 20 and 0x40 full invalidation; reads and writes
     * happen only under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    private final ScrollView scrollRoot;
    private final LinearLayout dataLayout;
    private final ViewDateRangeLayoutBindingBase includedDateRange;
    private final LinearLayout emptyLayout;
    private final NoDataBinding includedNoData;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
                1,
                new String[] {"view_date_range_layout"},
                new int[] {3},
                new int[] {
                        R.layout.view_date_range_layout
                });
        sIncludes.setIncludes(
                2,
                new String[] {"no_data_layout"},
                new int[] {4},
                new int[] {
                        R.layout.no_data_layout
                });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_data, 5);
    }

    public ProductSummaryBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a six-slot array whose indices match the casts in the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ProductSummaryBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // The 3 is the count of local observable ids (0, 1 and 2) that onFieldChange dispatches
        // on.
        super(
                bindingComponent,
                root,
                3,
                (LinearLayout) bindings[5]
                );
        this.scrollRoot = (ScrollView) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings uses to find this view.
        this.scrollRoot.setTag(null);
        this.dataLayout = (LinearLayout) bindings[1];
        this.dataLayout.setTag(null);
        this.includedDateRange = (ViewDateRangeLayoutBindingBase) bindings[3];
        setContainedBinding(this.includedDateRange);
        this.emptyLayout = (LinearLayout) bindings[2];
        this.emptyLayout.setTag(null);
        this.includedNoData = (NoDataBinding) bindings[4];
        setContainedBinding(this.includedNoData);
        setRootTag(root);
        // Sets the 0x40 bit so the first executeBindings pass reads every value.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked too, because this binding still has work pending if either include
        // has unflushed changes.
        if (includedDateRange.hasPendingBindings()) {
            return true;
        }
        if (includedNoData.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 64 replaces any earlier bits, since 0x40 already satisfies every mask in
            // executeBindings.
            mDirtyFlags = 64;
        }
        includedDateRange.invalidateAll();
        includedNoData.invalidateAll();
        requestRebind();
    }

    private boolean onChangeProductList(LiveData<List<IxteBexProductSummaryReportDTO>> productList, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeDateRange(LiveData<DateRange> dateRange, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * A whole-object change (field 0) refreshes both dates; fields 76 and 20 each set a bit that
     * only one date mask includes, so only that date is recomputed.
     */
    private boolean onChangeSummary(DateRange Summary, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProductList((LiveData<List<IxteBexProductSummaryReportDTO>>) object, fieldId);
            case 1 :
                return onChangeDateRange((LiveData<DateRange>) object, fieldId);
            case 2 :
                return onChangeSummary((DateRange) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includedDateRange.setLifecycleOwner(lifecycleOwner);
        this.includedNoData.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setItem(IxteBexSummaryViewModel item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x8;
        }
        // Notifies listeners of this binding that the item property changed, then schedules a
        // rebind.
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags in one locked step means a change that arrives during
            // this pass sets fresh bits for the next pass and is not lost.
            mDirtyFlags = 0;
        }
        boolean propertyObject = false;
        Calendar endDate = null;
        IxteBexSummaryViewModel item = this.mItem;
        Calendar startDate = null;
        List<IxteBexProductSummaryReportDTO> productListValue = null;
        LiveData<DateRange> dateRange = null;
        LiveData<List<IxteBexProductSummaryReportDTO>> productList = null;
        DateRange dateRangeValue = null;


        // 0x7f covers every bit, so an empty snapshot skips all reads and only flushes the child
        // bindings.
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x49 means a full invalidation, a new item or a product-list change.
                if ((dirtyFlags & 0x49L) != 0) {

                        if (item != null) {
                            // read item.productSummaries
                            productList = item.getProductSummaries();
                        }
                    // Registration is redone on each pass, so a replaced or null LiveData stops
                    // being observed at slot 0.
                    updateLiveDataRegistration(0, productList);



                        // read productList.getValue()
                        productListValue =  (productList != null) ? productList.getValue() : null;


                        // read CommonUtils.isEmpty(productListValue)
                        propertyObject =  CommonUtils.isEmpty(productListValue);
                }
                // Trace for field 76 alone: flags are 0x10, which misses 0x49 but hits 0x7e and
                // then 0x5e, so only the start date is read and pushed, while 0x6e & 0x10 is zero
                // and the end date is left alone.
                if((dirtyFlags & 0x7eL) != 0) {

                        if (item != null) {
                            // read item.filter
                            dateRange = item.getFilter();
                        }
                    updateLiveDataRegistration(1, dateRange);


                        if (dateRange != null) {
                            // read dateRange.getValue()
                            dateRangeValue = dateRange.getValue();
                        }
                    // Observes the current DateRange itself at slot 2, so changes inside it arrive
                    // through onChangeSummary even when the filter LiveData does not emit.
                    updateRegistration(2, dateRangeValue);


                        if ((dirtyFlags & 0x5eL) != 0) {

                                // read dateRangeValue.startDate
                                startDate =  ((dateRangeValue != null) ? dateRangeValue.getStartDate() : null);
                        }
                        if ((dirtyFlags & 0x6eL) != 0) {

                                // read dateRangeValue.endDate
                                endDate =  ((dateRangeValue != null) ? dateRangeValue.getEndDate() : null);
                        }
                }
        }
        // The same masks as the reads are used, so a null is pushed only when the value was
        // actually recomputed, for example when the filter has no value.
        if ((dirtyFlags & 0x5eL) != 0) {
            this.includedDateRange.setStartDate(startDate);
        }
        if ((dirtyFlags & 0x6eL) != 0) {
            this.includedDateRange.setEndDate(endDate);
        }
        // An empty or null product list, or a null item, sends true to the no-data view.
        if ((dirtyFlags & 0x49L) != 0) {
            this.includedNoData.setEmpty(propertyObject);
        }
        // The child bindings are flushed after their setters so that they display the new values
        // in this same pass.
        executeBindingsOn(includedDateRange);
        executeBindingsOn(includedNoData);
    }
}
