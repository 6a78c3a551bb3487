/*
 * Binds an approval list screen to a ZaltaRoListViewModel, reading eight LiveData sources from it
 * plus two included layouts, a title header and a two-button pager. Change callbacks, setViewModel
 * and invalidateAll only set bits in a shared dirtyFlags mask. executeBindings takes and clears
 * that mask, re-reads only the sources whose own bit or the view-model and invalidate bits are
 * set, and updates the matching views. The second button depends on two values, so the pass
 * derives an extra bit from the loading value before it decides whether to read the alert value.
 * Lifecycle owner, invalidation and pending-binding checks are forwarded to both included
 * bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.response.ZaltaRoListOthers;
import com.dalveno.seliconPlus.beacon2.R;

import daldeno.ZaltaRoListViewModel;
import app.ui.BindingUtils;
import app.util.CommonUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ZaltaRoListBinding extends ListDetailBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        includes = new ViewDataBinding.IncludedLayouts(11);
        // The two included layouts sit inside the layout at slot 1 and take slots 7 and 8, which
        // the constructor casts to the header and pager bindings. The 11 matches the size of the
        // bindings array.
        includes.setIncludes(1, new String[] {"title_list_layout", "approve_layout"},
                new int[] {7, 8},
                new int[] {R.layout.title_list_layout, R.layout.approve_layout});
        viewsWithIds = new SparseIntArray();
        // Views found by id take slots 9 and 10: the summary layout and the recycler view passed
        // to the base class.
        viewsWithIds.put(R.id.ll_summary_data, 9);
        viewsWithIds.put(R.id.recycler_view, 10);
    }
    // views
    private final LinearLayout approvalLayout;
    private final TextView emptyText;
    private final LinearLayout summaryLayout;

    /**
     * Bits 0x1, 0x2, 0x4, 0x10, 0x40, 0x80, 0x100 and 0x200 mark changes in the LiveData
     * registered under ids 0, 1, 2, 4, 6, 7, 8 and 9. 0x8 and 0x20 mark pager and header changes,
     * 0x400 a new view model and 0x800 a full invalidation. 0x1000 and 0x2000 are never stored
     * here; they are added only to the local copy inside executeBindings.
     */
    private long dirtyFlags = 0xffffffffffffffffL;

    public ZaltaRoListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    private ZaltaRoListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of local field ids, matching cases 0 to 9 in onFieldChange.
        super(bindingComponent, root, 10
            , (TitleListLayoutBinding) bindings[7]
            , (TwoButtonBinding) bindings[8]
            , (Button) bindings[6]
            , (Button) bindings[5]
            , (LinearLayout) bindings[9]
            , (NestedScrollView) bindings[0]
            , (RecyclerView) bindings[10]
            , (TextView) bindings[2]
            );
        // Linking the included bindings to this one routes their rebind requests through this
        // binding.
        this.setContainedBinding(header);
        this.setContainedBinding(pager);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.approvalLayout = (LinearLayout) bindings[1];
        this.approvalLayout.setTag(null);
        this.emptyText = (TextView) bindings[3];
        this.emptyText.setTag(null);
        this.summaryLayout = (LinearLayout) bindings[4];
        this.summaryLayout.setTag(null);
        this.scrollView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1, 2, 4, 6, 7, 8 and 9 are the LiveData registered in executeBindings; ids 3 and
        // 5 carry the pager and header bindings themselves.
        switch (localFieldId) {
            case 0 :
                return onChangeZaltaRoData((androidx.lifecycle.LiveData<com.dalveno.generic.response.ZaltaRoListOthers>) object, fieldId);
            case 1 :
                return onChangeLoadingState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeCalendar((androidx.lifecycle.LiveData<java.util.Calendar>) object, fieldId);
            case 3 :
                return onChangeApproveState((TwoButtonBinding) object, fieldId);
            case 4 :
                return onChangeApprovedState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeTitleState((TitleListLayoutBinding) object, fieldId);
            case 6 :
                return onChangeSavingState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeEmptyState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeSummaryMap((androidx.lifecycle.LiveData<java.util.Map<java.lang.String, java.lang.String>>) object, fieldId);
            case 9 :
                return onChangeAlertState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeZaltaRoData(androidx.lifecycle.LiveData<com.dalveno.generic.response.ZaltaRoListOthers> ZaltaRoData, int fieldId) {
        // Only fieldId 0 sets the bit; returning true asks the base class to rebind, and any other
        // fieldId is ignored. The other LiveData handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingState(androidx.lifecycle.LiveData<java.lang.Boolean> LoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCalendar(androidx.lifecycle.LiveData<java.util.Calendar> Calendar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeApproveState(TwoButtonBinding ApproveState, int fieldId) {
        // No mask in executeBindings tests 0x8, so a pager change only marks work as pending. The
        // pager's own views are refreshed by executeBindingsOn(pager).
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeApprovedState(androidx.lifecycle.LiveData<java.lang.Boolean> ApprovedState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleState(TitleListLayoutBinding TitleState, int fieldId) {
        // 0x20 is likewise tested by no mask; the header's views are refreshed through
        // executeBindingsOn(header).
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSavingState(androidx.lifecycle.LiveData<java.lang.Boolean> SavingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyState(androidx.lifecycle.LiveData<java.lang.Boolean> EmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSummaryMap(androidx.lifecycle.LiveData<java.util.Map<java.lang.String, java.lang.String>> SummaryMap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAlertState(androidx.lifecycle.LiveData<java.lang.Boolean> AlertState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarding keeps the included header and pager observing their LiveData with the same
        // owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
        this.pager.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setViewModel(ZaltaRoListViewModel viewModel) {
        // 0x400 is in every read mask, so a new view model re-reads every source. The alert value
        // is the exception: it is read only when the loading value is also true.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is snapshot and cleared under the lock so that changes arriving during the
            // pass set bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ZaltaRoListViewModel _aViewModel = this.viewModel;
        List<ApprovalDTO> _detailItemApprovalList;
        Boolean _detailItemIsApproved;
        boolean _detailItemApprovalListNotEmpty;
        boolean _detailItemLoadingState;
        Calendar _detailItemCalendar;
        Boolean _detailItemApprovedState;
        boolean _detailItemSavingState;
        Boolean _detailItemEmptyState;
        boolean _detailItemSummaryMapNotEmpty;

        // 0xfd7 covers every stored bit except 0x8 and 0x20. When only the included bindings
        // changed, this block is skipped, every local takes its default, and no view update below
        // runs.
        if ((dirtyFlags & 0xfd7L) != 0) {
            // 0xc01 is 0x800|0x400|0x1: the data value is re-read on invalidation, a new view
            // model or its own change.
            if ((dirtyFlags & 0xc01L) != 0) {
                LiveData<ZaltaRoListOthers> _detailItemZaltaRoData = null;
                if (_aViewModel != null) {
                    // read viewModel.zaltaRoData
                    _detailItemZaltaRoData = _aViewModel.getOthers();
                }
                updateLiveDataRegistration(0, _detailItemZaltaRoData);

                ZaltaRoListOthers _detailItemZaltaRoDataValue = null;
                if (_detailItemZaltaRoData != null) {
                    // read viewModel.zaltaRoData.value
                    _detailItemZaltaRoDataValue = _detailItemZaltaRoData.getValue();
                }

                if (_detailItemZaltaRoDataValue != null) {
                    // read viewModel.zaltaRoData.value.approvalList
                    _detailItemApprovalList = _detailItemZaltaRoDataValue.getApprovalList();
                    // read viewModel.zaltaRoData.value.isApproved
                    _detailItemIsApproved = _detailItemZaltaRoDataValue.getIsApproved();
                } else {
                    // A null data value leaves both the list and the approved flag null. Those
                    // nulls are still passed to CommonUtils.isNotEmpty and
                    // BindingUtils.setApprovalCountText.
                    _detailItemIsApproved = null;
                    _detailItemApprovalList = null;
                }

                // read CommonUtils.isNotEmpty(viewModel.zaltaRoData.value.approvalList)
                _detailItemApprovalListNotEmpty = CommonUtils.isNotEmpty(_detailItemApprovalList);
            } else {
                _detailItemIsApproved = null;
                _detailItemApprovalList = null;
                _detailItemApprovalListNotEmpty = false;
            }

            long dirtyFlagsFor5 = dirtyFlags & 0xe02L;
            // 0xe02 is 0x800|0x400|0x200|0x2. The loading value is re-read even when only the
            // alert value changed, because the alert read is gated on the loading value.
            if (dirtyFlagsFor5 != 0) {
                LiveData<Boolean> _detailItemLoadingStateData = null;
                if (_aViewModel != null) {
                    // read viewModel.loadingState
                    _detailItemLoadingStateData = _aViewModel.getDateInFuture();
                }
                updateLiveDataRegistration(1, _detailItemLoadingStateData);

                // read viewModel.loadingState.value
                _detailItemLoadingState = ViewDataBinding.safeUnbox(_detailItemLoadingStateData != null ? _detailItemLoadingStateData.getValue() : null);
                // Only the local mask is changed: 0x2000 when loading is true, 0x1000 when it is
                // false. For example, an alert change alone gives a mask of 0x200, which matches
                // 0xe02; loading then reads true, 0x2000 is added, and the alert block below runs.
                if((dirtyFlagsFor5) != 0) {
                    if(_detailItemLoadingState) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                _detailItemLoadingState = false;
            }

            // Each remaining block re-reads one source when its own bit, 0x400 or 0x800 is set,
            // and otherwise leaves null or false. The view update that consumes each value below
            // tests the same mask, so those defaults are never applied to a view.
            if ((dirtyFlags & 0xc04L) != 0) {
                LiveData<Calendar> _detailItemCalendarData = null;
                if (_aViewModel != null) {
                    // read viewModel.calendar
                    _detailItemCalendarData = _aViewModel.getSelectedDate();
                }
                updateLiveDataRegistration(2, _detailItemCalendarData);

                if (_detailItemCalendarData != null) {
                    // read viewModel.calendar.value
                    _detailItemCalendar = _detailItemCalendarData.getValue();
                } else {
                    _detailItemCalendar = null;
                }
            } else {
                _detailItemCalendar = null;
            }

            if ((dirtyFlags & 0xc10L) != 0) {
                LiveData<Boolean> _detailItemApprovedStateData = null;
                if (_aViewModel != null) {
                    // read viewModel.approvedState
                    _detailItemApprovedStateData = _aViewModel.getHasTourPlans();
                }
                updateLiveDataRegistration(4, _detailItemApprovedStateData);

                if (_detailItemApprovedStateData != null) {
                    // read viewModel.approvedState.value
                    _detailItemApprovedState = _detailItemApprovedStateData.getValue();
                } else {
                    _detailItemApprovedState = null;
                }
            } else {
                _detailItemApprovedState = null;
            }

            if ((dirtyFlags & 0xc40L) != 0) {
                LiveData<Boolean> _detailItemSavingStateData = null;
                if (_aViewModel != null) {
                    // read viewModel.savingState
                    _detailItemSavingStateData = _aViewModel.getApproveEnabled();
                }
                updateLiveDataRegistration(6, _detailItemSavingStateData);

                // read viewModel.savingState.value
                _detailItemSavingState = ViewDataBinding.safeUnbox(_detailItemSavingStateData != null ? _detailItemSavingStateData.getValue() : null);
            } else {
                _detailItemSavingState = false;
            }

            if ((dirtyFlags & 0xc80L) != 0) {
                LiveData<Boolean> _detailItemEmptyStateData = null;
                if (_aViewModel != null) {
                    // read viewModel.emptyState
                    _detailItemEmptyStateData = _aViewModel.getResetEnabled();
                }
                updateLiveDataRegistration(7, _detailItemEmptyStateData);

                if (_detailItemEmptyStateData != null) {
                    // read viewModel.emptyState.value
                    _detailItemEmptyState = _detailItemEmptyStateData.getValue();
                } else {
                    _detailItemEmptyState = null;
                }
            } else {
                _detailItemEmptyState = null;
            }

            if ((dirtyFlags & 0xd00L) != 0) {
                LiveData<Map<String, String>> _detailItemSummaryMap = null;
                if (_aViewModel != null) {
                    // read viewModel.summaryMap
                    _detailItemSummaryMap = _aViewModel.getSummary();
                }
                updateLiveDataRegistration(8, _detailItemSummaryMap);

                // read CommonUtils.isNotEmptyMap(viewModel.summaryMap.value)
                _detailItemSummaryMapNotEmpty = CommonUtils.isNotEmptyMap(_detailItemSummaryMap != null ? _detailItemSummaryMap.getValue() : null);
            } else {
                _detailItemSummaryMapNotEmpty = false;
            }
        } else {
            _detailItemIsApproved = null;
            _detailItemApprovalList = null;
            _detailItemLoadingState = false;
            _detailItemCalendar = null;
            _detailItemApprovedState = null;
            _detailItemSavingState = false;
            _detailItemSummaryMapNotEmpty = false;
            _detailItemEmptyState = null;
            _detailItemApprovalListNotEmpty = false;
        }

        // the alert state is only read while the loading state is true
        boolean _detailItemAlertState;
        if ((dirtyFlags & 0x2000L) != 0) {
            LiveData<Boolean> _detailItemAlertStateData = null;
            if (_aViewModel != null) {
                // read viewModel.alertState
                _detailItemAlertStateData = _aViewModel.getManageEnabled();
            }
            updateLiveDataRegistration(9, _detailItemAlertStateData);

            // read viewModel.alertState.value
            _detailItemAlertState = ViewDataBinding.safeUnbox(_detailItemAlertStateData != null ? _detailItemAlertStateData.getValue() : null);
        } else {
            _detailItemAlertState = false;
        }

        // && binds tighter than ?:, so this reads as (mask matches and loading) ? alert : false.
        // With loading true and alert false the button is hidden; with loading false it is hidden
        // and the alert value is never read.
        boolean _detailItemSecondButtonVisible = (dirtyFlags & 0xe02L) != 0 && _detailItemLoadingState ? _detailItemAlertState : false;

        if ((dirtyFlags & 0xc01L) != 0) {
            // The header is shown only when CommonUtils reports the approval list as non-empty.
            BindingUtils.setVisibleIf(this.header.getRoot(), _detailItemApprovalListNotEmpty);
            // emptyText takes its text from the data value here, while its visibility below comes
            // from a separate LiveData under bit 0x10.
            BindingUtils.setApprovalCountText(this.emptyText, _detailItemIsApproved, _detailItemApprovalList);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Only 0x800 is tested because the title is a fixed string resource; it is set on
            // invalidation, not on a new view model.
            this.header.setTitle(getRoot().getResources().getString(R.string.approval_list));
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            // The pager is enabled from the saving value, which is false when the view model, its
            // LiveData or the value is null.
            this.pager.setEnabled(_detailItemSavingState);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            // The Boolean is passed as read, so it can be null when the view model or value is
            // missing.
            BindingUtils.setVisibleIf(this.firstButton, _detailItemEmptyState);
        }
        if ((dirtyFlags & 0xe02L) != 0) {
            BindingUtils.setVisibleIf(this.secondButton, _detailItemSecondButtonVisible);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            BindingUtils.setVisibleIf(this.emptyText, _detailItemApprovedState);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            BindingUtils.setVisibleIf(this.summaryLayout, _detailItemSummaryMapNotEmpty);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            BindingUtils.setDateTimeText(this.titleText, _detailItemCalendar);
        }
        // The included bindings apply their own pending updates after this binding's views are
        // set.
        executeBindingsOn(header);
        executeBindingsOn(pager);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending work for this one.
        if (header.hasPendingBindings()) {
            return true;
        }
        if (pager.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x800 matches every read mask and the header-title step, so one pass rebinds the
            // whole screen; both included bindings are invalidated as well.
            dirtyFlags = 0x800L;
        }
        header.invalidateAll();
        pager.invalidateAll();
        requestRebind();
    }

}
