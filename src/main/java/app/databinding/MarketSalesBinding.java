/*
 * Binds a month-and-year heading, the visibility of the LinearLayout holding a no-data include,
 * and that include itself to a TargetAchievementViewModel. The model's market-product-sales and
 * date LiveData are observed as local fields 0 and 1. Their callbacks, setViewModel and
 * invalidateAll each set a dirty bit, and executeBindings recomputes only the outputs whose mask
 * those bits hit. The included NoDataBinding is a child whose lifecycle owner, invalidation,
 * pending state and execution follow this binding's.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.MarketProductSalesTargetDTO;
import com.dalveno.seliconPlus.beacon2.R;

import app.ui.BindingUtils;
import app.util.CommonUtils;
import app.util.DateUtils;
import target.TargetAchievementViewModel;

import java.util.Calendar;
import java.util.List;

public class MarketSalesBinding extends MarketSalesBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final NoDataBinding mboundView23;
    /**
     * Dirty bits: 0x1 targets LiveData changed, 0x2 date LiveData changed, 0x4 view model
     * replaced, 0x8 full invalidation; the constructor's invalidateAll replaces the initial -1
     * with 0x8.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The no_data_layout include sits inside the view at binding index 2, and its binding
        // takes index 3; hiding index 2 therefore hides the include too.
        sIncludes.setIncludes(2, new String[]{"no_data_layout"},new int[]{3},new int[]{R.layout.no_data_layout});
        sViewsWithIds = new SparseIntArray();
        // Views found only by id take the last two slots, 4 and 5, and are handed to the
        // superclass.
        sViewsWithIds.put(R.id.action_filter, 4);
        sViewsWithIds.put(R.id.ll_product_data, 5);
    }
    private final ScrollView mboundView0;
    private final LinearLayout mboundView2;
    private final TextView mboundView1;

    public MarketSalesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MarketSalesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[5]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView23 = (NoDataBinding) bindings[3];
        // Registering the include as a contained binding routes its rebind requests through this
        // parent.
        setContainedBinding(this.mboundView23);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // localFieldId matches the index given to updateLiveDataRegistration: 0 for the targets
        // LiveData, 1 for the date LiveData.
        switch (localFieldId) {
            case 0 :
                return onTargetsChanged((LiveData<List<MarketProductSalesTargetDTO>>) variable, variableId);
            case 1 :
                return onDateChanged((LiveData<Calendar>) variable, variableId);
        }
        return false;
    }
    private boolean onTargetsChanged(LiveData<List<MarketProductSalesTargetDTO>> ViewModelTargets, int fieldId) {
        // Only a change reported with id 0 sets the bit and asks for a rebind; any other id
        // returns false and is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDateChanged(LiveData<Calendar> ViewModelDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // LiveData is observed only once a lifecycle owner is set, so the owner is passed on to
        // the include as well.
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView23.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(TargetAchievementViewModel ViewModel) {
        // Replacing the view model sets bit 0x4, which falls in all three masks, so every output
        // is recomputed and both LiveData registrations move to the new model's objects.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.Calendar> viewModelDate = null;
        java.lang.String dateString = null;
        java.util.Calendar dateValue = null;
        boolean viewModelIsProductRemainingVisible = false;
        java.util.List<com.dalveno.generic.dto.MarketProductSalesTargetDTO> viewModelTargetsValue = null;
        boolean viewModelTargetsValueIsEmptyInt0 = false;
        TargetAchievementViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.List<com.dalveno.generic.dto.MarketProductSalesTargetDTO>> viewModelTargets = null;


        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.targets
                        viewModelTargets = viewModel.getMarketProductSales();
                    }
                    // Moves the field-0 observer to the current targets LiveData, or drops it when
                    // the view model is null.
                    updateLiveDataRegistration(0, viewModelTargets);


                if (viewModelTargets != null) {
                    // read viewModelTargets.value
                    viewModelTargetsValue = viewModelTargets.getValue();
                }


                // read CommonUtils.isEmpty(viewModelTargets.value)
                viewModelTargetsValueIsEmptyInt0 = CommonUtils.isEmpty(viewModelTargetsValue);
            }
            // 0xc holds no LiveData bit, so productRemainingVisible is read only when the view
            // model is set or everything is invalidated, never when a LiveData changes.
            if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.productRemainingVisible
                        viewModelIsProductRemainingVisible = viewModel.isProductRemainingVisible();
                    }
            }
            // Example: the date LiveData emits, onDateChanged sets 0x2, and here 0x2&0xe is 2
            // while 0x2&0xd and 0x2&0xc are 0, so only the heading is reformatted.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.date
                        viewModelDate = viewModel.getDate();
                    }
                    updateLiveDataRegistration(1, viewModelDate);


                if (viewModelDate != null) {
                    // read viewModelDate.value
                    dateValue = viewModelDate.getValue();
                }


                // read DateUtils.formatMonthYear(viewModelDate.value)
                dateString = DateUtils.formatMonthYear(dateValue);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingUtils.setPlainText(this.mboundView1, dateString);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            BindingUtils.setVisibleIf(this.mboundView2, viewModelIsProductRemainingVisible);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView23.setEmpty(viewModelTargetsValueIsEmptyInt0);
        }
        // Runs on every pass so the include flushes its own pending changes at the same time.
        executeBindingsOn(mboundView23);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView23.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        // Invalidating the include as well makes it rebind in full on the next pass.
        mboundView23.invalidateAll();
        requestRebind();
    }
}
