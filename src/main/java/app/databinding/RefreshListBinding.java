/*
 * Binds a list screen's views to a ListViewModel. A total-count LiveData drives the visibility of
 * one layout and the text of one label, and an item-list LiveData drives a second label with the
 * list's size. Change callbacks and setViewModel only OR bits into a shared dirtyFlags mask under
 * the object lock. executeBindings later takes and clears that mask, re-registers observers on the
 * current LiveData and refreshes only the views whose bits are set. The constructor ends with
 * invalidateAll so that the first pass binds every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.model2.CatalogRecord;
import chemist.ListViewModel;
import app.ui.BindingUtils;

import java.util.List;

public class RefreshListBinding extends RefreshListBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        // Views found by resource id go into slots 4 and 5 of the bindings array, which the
        // private constructor hands to the base class; slots 0 to 3 are read into this class's own
        // fields.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.tv_refresh, 4);
        viewsWithIds.put(com.dalveno.seliconPlus.beacon2.R.id.recycler_view, 5);
    }
    // views
    private final android.widget.LinearLayout summaryLayout;
    private final android.widget.TextView countText;
    private final android.widget.LinearLayout emptyLayout;
    private final android.widget.TextView emptyText2;

    /**
     * Bit 0x1 marks a count change, 0x2 an item-list change, 0x4 a new view model and 0x8 a full
     * invalidation. The all-ones start value lasts only until the constructor's invalidateAll
     * replaces it with 0x8.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public RefreshListBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the size of the bindings array: the highest slot, 5, plus one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private RefreshListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local field ids observed, matching the two cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.summaryLayout = (android.widget.LinearLayout) bindings[0];
        this.summaryLayout.setTag(null);
        this.countText = (android.widget.TextView) bindings[1];
        this.countText.setTag(null);
        this.emptyLayout = (android.widget.LinearLayout) bindings[2];
        this.emptyLayout.setTag(null);
        this.emptyText2 = (android.widget.TextView) bindings[3];
        this.emptyText2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration in executeBindings: 0 for
        // the count LiveData and 1 for the item list. Any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeItemList((androidx.lifecycle.LiveData<java.util.List<app.model2.CatalogRecord>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCount(androidx.lifecycle.LiveData<java.lang.Integer> Count, int fieldId) {
        // Only fieldId 0 marks the count dirty; returning true lets the base class schedule a
        // rebind, while any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemList(androidx.lifecycle.LiveData<java.util.List<app.model2.CatalogRecord>> ItemList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ListViewModel viewModel) {
        // The view model is kept in the base class's recyclerItem field. Bit 0x4 is part of both
        // masks in executeBindings, so a new view model re-reads both LiveData sources.
        this.recyclerItem = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock, so changes arriving while the views are
        // updated set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ListViewModel _aViewModel = this.recyclerItem;
        java.lang.Integer _anyCount = null;
        java.util.List<app.model2.CatalogRecord> _anyItemList = null;
        int _anyItemListSize = 0;
        boolean tempAnyCountInternalTrueInternalFalse = false;

        // 0xd is 0x1|0x4|0x8. The count path runs on a count change, a new view model or a full
        // invalidation, but not on an item-list change alone.
        long dirtyFlagsFor2 = dirtyFlags & 0xdL;
        if (dirtyFlagsFor2 != 0) {
            LiveData<Integer> _anyCountData = null;

            if (_aViewModel != null) {
                // read viewModel.count
                _anyCountData = _aViewModel.getTotalCount();
            }
            // Registering on every pass makes id 0 follow whichever count LiveData the current
            // view model returns, or none when the view model is null.
            updateLiveDataRegistration(0, _anyCountData);


            if (_anyCountData != null) {
                // read viewModel.count.value
                _anyCount = _anyCountData.getValue();
            }

            // read ViewDataBinding.safeUnbox(viewModel.count.value) > 0
            tempAnyCountInternalTrueInternalFalse = ViewDataBinding.safeUnbox(_anyCount) > 0;
        }
        // 0xe is 0x2|0x4|0x8, so the item-list path ignores a count change alone.
        long dirtyFlagsFor3 = dirtyFlags & 0xeL;
        if (dirtyFlagsFor3 != 0) {
            LiveData<List<CatalogRecord>> _anyItemListData = null;

            if (_aViewModel != null) {
                // read viewModel.itemList
                _anyItemListData = _aViewModel.getChemists();
            }
            updateLiveDataRegistration(1, _anyItemListData);


            if (_anyItemListData != null) {
                // read viewModel.itemList.value
                _anyItemList = _anyItemListData.getValue();
            }


            if (_anyItemList != null) {
                // read viewModel.itemList.value.size()
                _anyItemListSize = _anyItemList.size();
            }
        }
        // countText shows the list size, which stays 0 when the view model, its LiveData or the
        // list value is null.
        if ((dirtyFlags & 0xeL) != 0) {
            BindingUtils.setCountText(this.countText, _anyItemListSize);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With no view model, emptyLayout is hidden and emptyText2 receives a null Integer.
            BindingUtils.setVisibleIf(this.emptyLayout, tempAnyCountInternalTrueInternalFalse);
            BindingUtils.setCountText(this.emptyText2, _anyCount);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, reports pending work.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x8 rather than OR-ing it drops the separate bits, since 0x8 alone already
            // matches both masks in executeBindings.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

}
