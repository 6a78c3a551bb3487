/*
 * Binds a filter screen whose scrolling root includes a top layout, a status layout, a spinner
 * layout and a checkbox layout, plus two fragment containers. setData stores a FilterViewModel
 * whose selectedItem LiveData is observed, and so is the SelectableItem it holds. Their changes
 * and setData feed one mask, 0x1e2, which recomputes the checkbox's checked state. The spinner
 * title and checkbox label are fixed strings written only on a full invalidation. Invalidation,
 * pending checks, lifecycle owner and each binding pass are forwarded to all four included
 * bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;

import com.dalveno.seliconPlus.beacon2.R;

import app.doctor.FilterViewModel;
import app.filter.SelectableItem;

public class FilterFragmentBinding extends TabsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eight slots. The scroll view root is slot 0, and the inner LinearLayout in slot 1
        // includes the four layouts into slots 2 to 5 in the listed order. The two fragment
        // containers fill slots 6 and 7 by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(
                1, new String[]{"filter_top_layout", "filter_status_layout", "filter_spinner_layout", "filter_checkbox_layout"},
                new int[]{2, 3, 4, 5}, new int[]{R.layout.filter_top_layout, R.layout.filter_status_layout,
                        R.layout.filter_spinner_layout, R.layout.filter_checkbox_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.market_fragment_container, 6);
        sViewsWithIds.put(R.id.segment_sub_segment_fragment_container, 7);
    }

    private final LinearLayout mRoot;
    private final NestedScrollView mRootScroll;
    /**
     * Bits: 0x1 top, 0x2 selectedItem LiveData, 0x4 spinner, 0x8 checkbox, 0x10 status, 0x20
     * selected item, 0x40 setData, 0x80 item field 83, 0x100 full invalidation. Only 0x100
     * rewrites the title and label.
     */
    private long mDirtyFlags = -1;

    public FilterFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FilterFragmentBinding(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // The 6 observed local fields match the ids 0 to 5 handled in onFieldChange. The cast
        // slots must follow the superclass's parameter order.
        super(bindingComponent, root, 6
                , (FilterSpinnerBinding) bindings[4]
                , (ApprovalStatusBindingBase) bindings[3]
                , (FilterTopLayoutBinding) bindings[2]
                , (FragmentContainerView) bindings[6]
                , (FragmentContainerView) bindings[7]
                , (FilterCheckboxLayoutBinding) bindings[5]);
        this.setContainedBinding(spinnerLayout);
        this.setContainedBinding(statusLayout);
        this.setContainedBinding(topLayout);
        this.setContainedBinding(checkboxLayout);
        this.mRootScroll = (NestedScrollView) bindings[0];
        this.mRootScroll.setTag(null);
        this.mRoot = (LinearLayout) bindings[1];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x100 also clears earlier bits. Because 0x100 is inside mask 0x1e2 as
            // well, the checked state is still recomputed.
            mDirtyFlags = 0x100L;
        }
        topLayout.invalidateAll();
        statusLayout.invalidateAll();
        spinnerLayout.invalidateAll();
        checkboxLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with pending bindings counts as pending for this binding, so the check stops at
        // the first one found.
        if (topLayout.hasPendingBindings()) {
            return true;
        }
        if (statusLayout.hasPendingBindings()) {
            return true;
        }
        if (spinnerLayout.hasPendingBindings()) {
            return true;
        }
        if (checkboxLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lfOwner) {
        // Each child gets the same owner, so its LiveData observations follow this binding's
        // lifecycle.
        super.setLifecycleOwner(lfOwner);
        topLayout.setLifecycleOwner(lfOwner);
        statusLayout.setLifecycleOwner(lfOwner);
        spinnerLayout.setLifecycleOwner(lfOwner);
        checkboxLayout.setLifecycleOwner(lfOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The bits set for the child layouts (0x1, 0x4, 0x8, 0x10) are outside every mask in
        // executeBindings. Such changes only mark this binding pending, and the children rebind
        // themselves through executeBindingsOn.
        switch (localFieldId) {
            case 0:
                return onChangeTopLayout((FilterTopLayoutBinding) object, fieldId);
            case 1:
                return onChangeViewModelData((LiveData<SelectableItem>) object, fieldId);
            case 2:
                return onChangeSpinnerLayout((FilterSpinnerBinding) object, fieldId);
            case 3:
                return onChangeCheckboxLayout((FilterCheckboxLayoutBinding) object, fieldId);
            case 4:
                return onChangeStatusLayout((ApprovalStatusBindingBase) object, fieldId);
            case 5:
                return onChangeItem((SelectableItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSpinnerLayout(FilterSpinnerBinding SpinnerLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatusLayout(ApprovalStatusBindingBase StatusLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTopLayout(FilterTopLayoutBinding TopLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCheckboxLayout(FilterCheckboxLayoutBinding CheckboxLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelData(LiveData<SelectableItem> ViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field id 0 sets 0x20 and field id 83 sets 0x80. Both are inside 0x1e2, so either leads to a
     * fresh read of the checked flag.
     */
    private boolean onChangeItem(SelectableItem Item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 83) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setData(FilterViewModel data) {
        this.data = data;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FilterViewModel dataVal = data;
        androidx.lifecycle.LiveData<SelectableItem> dataViewModelData = null;
        java.lang.String checkboxLayoutLabelTopJavaLangStringDoctorCategory = null;
        java.lang.String textUseSeparateTopDoctorChecked = null;
        app.filter.SelectableItem dataSelectedItemItemValue = null;
        boolean dataSelectedItemItemValueChecked = false;

        if ((dirtyFlags & 0x1e2L) != 0) {


            if (dataVal != null) {
                // read data.selectedItem
                dataViewModelData = dataVal.getSelectedItem();
            }
            // read data.selectedItem.getValue()
            updateLiveDataRegistration(1, dataViewModelData);
            // A null view model or an empty LiveData gives a null item. The next line then records
            // that null in slot 5 in place of any earlier item.
            dataSelectedItemItemValue = (dataViewModelData != null) ? dataViewModelData.getValue() : null;
            // safeUnbox below turns a null item or a null checked value into false, so the
            // checkbox then shows unchecked.
            updateRegistration(5, dataSelectedItemItemValue);

            // read data.selectedItem.getValue().checked
            dataSelectedItemItemValueChecked = safeUnbox((dataSelectedItemItemValue != null) ? dataSelectedItemItemValue.isChecked() : null);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Both strings are resource lookups that do not depend on the view model, so they are
            // redone only on a full invalidation.
            checkboxLayoutLabelTopJavaLangStringDoctorCategory = getRoot().getResources().getString(R.string.doctor_category);
            textUseSeparateTopDoctorChecked = getRoot().getResources().getString(R.string.top_doctor);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // The spinner title comes from the doctor_category string, and the checkbox label from
            // top_doctor.
            this.spinnerLayout.setTitle(checkboxLayoutLabelTopJavaLangStringDoctorCategory);
            this.checkboxLayout.setLabel(textUseSeparateTopDoctorChecked);
        }
        if ((dirtyFlags & 0x1e2L) != 0) {
            this.checkboxLayout.setChecked(dataSelectedItemItemValueChecked);
        }
        // Children bind after their title, label and checked values are set here, so those values
        // take effect in this same pass.
        executeBindingsOn(topLayout);
        executeBindingsOn(statusLayout);
        executeBindingsOn(spinnerLayout);
        executeBindingsOn(checkboxLayout);
    }

}
