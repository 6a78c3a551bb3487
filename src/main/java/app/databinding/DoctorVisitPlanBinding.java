/*
 * Shows visit plans for a selected date. Three LiveData values from DoctorVisitPlanViewModel (the
 * visit plan list, the selected date and a completion flag) drive a count, a date label, a week
 * label, icon and list visibility, and the included no-data layout. Setting the view model, or any
 * LiveData emission, sets a dirty bit and requests a rebind. executeBindings reads only the
 * LiveData whose bits are set, re-registers their observers, and sets extra local bits (32, 64,
 * 128, 256) that decide which derived values to compute. The no-data binding runs last and shares
 * this binding's lifecycle owner, invalidation and pending state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BindingUtils;
import app.util.CommonUtils;
import app.visit.DoctorVisitPlanViewModel;

import com.dalveno.generic.dto.DoctorVisitPlanDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;
import java.util.List;

public class DoctorVisitPlanBinding extends DetailListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView3;
    @Nullable
    private final NoDataBinding mboundView8;
    /**
     * Bits are 1 for visit plans, 2 for selected date, 4 for the completion flag, 8 for the view
     * model and 16 for full invalidation. Bits 32 to 256 exist only inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 3 includes the no-data layout at slot 8. The title and icon container are found by
        // id into slots 9 and 10, for 11 slots in total.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(3, new String[]{"no_data_layout"}, new int[]{8}, new int[]{R.layout.no_data_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.ll_icon, 10);
    }

    public DoctorVisitPlanBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 11, sIncludes, sViewsWithIds));
    }

    private DoctorVisitPlanBinding(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // 3 is the count of observed LiveData fields, one per case in onFieldChange.
        super(component, root, 3, (ImageView) bindings[6], (ImageView) bindings[5], (LinearLayout) bindings[10], (RecyclerView) bindings[7], (TextView) bindings[4], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[9]);
        imageView1.setTag(null);
        imageView2.setTag(null);
        NestedScrollView contentLayout = (NestedScrollView) bindings[0];
        mboundView0 = contentLayout;
        contentLayout.setTag(null);
        LinearLayout contentLayout2 = (LinearLayout) bindings[3];
        mboundView3 = contentLayout2;
        contentLayout2.setTag(null);
        NoDataBinding noDataBinding = (NoDataBinding) bindings[8];
        mboundView8 = noDataBinding;
        setContainedBinding(noDataBinding);
        recyclerView.setTag(null);
        textView1.setTag(null);
        textView2.setTag(null);
        textView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView8.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 satisfies every mask in executeBindings, so a full invalidation reloads all
            // three LiveData values.
            mDirtyFlags = 16;
        }
        mboundView8.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0, 1 and 2 match the slots passed to updateLiveDataRegistration, and they map
        // to bits 1, 2 and 4.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelVisitPlans((LiveData<List<DoctorVisitPlanDTO>>) object, fieldId);
            case 1:
                return onChangeViewModelCalendar((LiveData<Calendar>) object, fieldId);
            case 2:
                return onChangeViewModelFlag((LiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelVisitPlans(LiveData<List<DoctorVisitPlanDTO>> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCalendar(LiveData<Calendar> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlag(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DoctorVisitPlanViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 8 is in masks 25, 26, 28 and 29, so a new view model re-reads and re-registers
            // all three LiveData.
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DoctorVisitPlanViewModel viewModel = this.mViewModel;
        Boolean flag = null;
        LiveData<List<DoctorVisitPlanDTO>> vMCountObserve = null;
        int count = 0;
        List<DoctorVisitPlanDTO> items;
        boolean empty;
        boolean unbox;
        boolean invisible;
        Calendar calendar;
        // Mask 31 matches any external bit, and the inner masks narrow it. 25 covers the plans, 26
        // the date, and 28 and 29 the flag, each also counting a new view model or a full rebind.
        // Mask 29 also includes the plans, because the no-data state depends on both.
        if ((dirtyFlags & 31) != 0) {
            if ((dirtyFlags & 25) != 0) {
                if (viewModel != null) {
                    vMCountObserve = viewModel.getVisitPlans();
                } else {
                    vMCountObserve = null;
                }
                updateLiveDataRegistration(0, vMCountObserve);
                if (vMCountObserve != null) {
                    items = vMCountObserve.getValue();
                } else {
                    items = null;
                }
                // The list's emptiness sets bit 256 when empty or 128 when not, and only bit 128
                // later permits reading the list size.
                empty = CommonUtils.isEmpty(items);
                if ((dirtyFlags & 25) != 0) {
                    if (empty) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
            } else {
                vMCountObserve = null;
                items = null;
                empty = false;
            }
            if ((dirtyFlags & 26) != 0) {
                LiveData<Calendar> vMCalendar;
                if (viewModel != null) {
                    vMCalendar = viewModel.getSelectedDate();
                } else {
                    vMCalendar = null;
                }
                updateLiveDataRegistration(1, vMCalendar);
                if (vMCalendar != null) {
                    calendar = vMCalendar.getValue();
                } else {
                    calendar = null;
                }
            } else {
                calendar = null;
            }
            if ((dirtyFlags & 29) != 0) {
                LiveData<Boolean> vMFlag;
                if (viewModel != null) {
                    vMFlag = viewModel.getCompleted();
                } else {
                    vMFlag = null;
                }
                updateLiveDataRegistration(2, vMFlag);
                if (vMFlag != null) {
                    flag = vMFlag.getValue();
                }
                // safeUnbox treats a null flag as false, and the result sets bit 64 when true or
                // 32 when false.
                unbox = ViewDataBinding.safeUnbox(flag);
                if ((dirtyFlags & 29) != 0) {
                    if (unbox) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                if ((dirtyFlags & 28) != 0) {
                    // invisible is computed only when the flag may have changed (mask 28), and it
                    // holds the inverse of the flag for imageView2.
                    invisible = !unbox;
                } else {
                    invisible = false;
                }
            } else {
                unbox = false;
                invisible = false;
            }
        } else {
            flag = null;
            calendar = null;
            items = null;
            unbox = false;
            invisible = false;
            empty = false;
        }
        // When the flag is true, the list is read again even if only the flag changed. The first
        // block skips the list when bits 1, 8 and 16 are all clear, yet the no-data state below
        // needs its emptiness. With no view model, the earlier LiveData is reused.
        if ((dirtyFlags & 64) != 0) {
            LiveData<List<DoctorVisitPlanDTO>> vMCountObserve2;
            if (viewModel != null) {
                vMCountObserve2 = viewModel.getVisitPlans();
            } else {
                vMCountObserve2 = vMCountObserve;
            }
            updateLiveDataRegistration(0, vMCountObserve2);
            if (vMCountObserve2 != null) {
                items = vMCountObserve2.getValue();
            }
            empty = CommonUtils.isEmpty(items);
            if ((dirtyFlags & 25) != 0) {
                if (empty) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
        }
        // No-data is set only when the flag is true and the list is empty. For example, flag true
        // with an empty list gives true, while flag false gives false whatever the list holds.
        boolean isEmpty = (dirtyFlags & 29) != 0 && unbox ? empty : false;
        // Size is read only after bit 128 marked the list non-empty. For example, three plans give
        // empty false, then bit 128, size 3 and count 3, while an empty list leaves count at 0.
        int size = (dirtyFlags & 128) != 0 && items != null ? items.size() : 0;
        if ((dirtyFlags & 25) != 0 && !empty) {
            count = size;
        }
        if ((dirtyFlags & 28) != 0) {
            // imageView1 and the list follow the raw flag, which may be null, while imageView2
            // follows its inverse.
            BindingUtils.setVisibleIf(this.imageView1, flag);
            BindingUtils.setVisibleIf(this.imageView2, invisible);
            BindingUtils.setVisibleIf(this.recyclerView, flag);
        }
        if ((dirtyFlags & 29) != 0) {
            this.mboundView8.setEmpty(isEmpty);
        }
        if ((dirtyFlags & 25) != 0) {
            BindingUtils.setCountText(this.textView1, count);
        }
        if ((dirtyFlags & 26) != 0) {
            // Both labels format the same selected date, one as a short date and one as a week.
            BindingUtils.setShortDateText(this.textView2, calendar);
            BindingUtils.setWeekText(this.textView3, calendar);
        }
        // Runs last so the no-data layout applies the empty state just passed to it.
        executeBindingsOn(this.mboundView8);
    }
}
