/*
 * Binds a SurveyAnswerFilterViewModel to a filter screen built from four included layouts: top
 * bar, status spinner, date range, and a titled spinner. The view model's filter LiveData supplies
 * a SurveyFilter whose from and to dates feed the date-range include. Both the LiveData and the
 * filter object are observed, so replacing the filter and changing one of its date fields each set
 * distinct dirty bits. executeBindings re-reads only the dates whose bits are set. It sets the
 * spinner title only on full invalidation, then flushes all four includes in a fixed order.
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

import app.filter.SurveyFilter;
import app.survey4.SurveyAnswerFilterViewModel;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.Calendar;

public class SurveyFilterBinding extends SurveyFilterBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ScrollView scrollView;
    private final LinearLayout dataContainer;

    /**
     * Bits: 1 top layout, 2 titled spinner, 4 status spinner, 8 filter LiveData, 16 date-range
     * layout, 32 filter replaced, 64 view model set, 128 field 76 changed, 256 field 20 changed,
     * 512 full invalidation.
     */
    private long mDirtyFlags = -1L;

    public SurveyFilterBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: scroll view 0, data container 1, then the four includes at 2 to 5, placed
        // inside container 1 by the include table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SurveyFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of local field ids dispatched by onFieldChange. The include slots are
        // passed in the order the base constructor expects, not in index order.
        super(bindingComponent, root, 6, (DateRangeLayoutBinding) bindings[4], (ApprovalStatusBindingBase) bindings[3],
                (FilterTopLayoutBinding) bindings[2], (FilterSpinnerBinding) bindings[5]);
        // Each include is registered as contained so it counts in hasPendingBindings and can be
        // flushed with executeBindingsOn.
        this.setContainedBinding(this.dateRangeLayout);
        this.setContainedBinding(this.spinnerLayout);
        this.setContainedBinding(this.filterTopLayout);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.dataContainer = (LinearLayout) bindings[1];
        this.dataContainer.setTag(null);
        this.setContainedBinding(this.filterSpinnerLayout);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0, 1, 2 and 4 are included bindings, 3 is the filter LiveData, and 5 is the
        // SurveyFilter object. Any other id is ignored.
        switch (localFieldId) {
            case 0:
                return this.onChangeFilterTopLayout((FilterTopLayoutBinding) object, fieldId);
            case 1:
                return this.onChangeFilterSpinnerLayout((FilterSpinnerBinding) object, fieldId);
            case 2:
                return this.onChangeSpinnerLayout((ApprovalStatusBindingBase) object, fieldId);
            case 3:
                return this.onChangeSurveyFilterLiveData((LiveData) object, fieldId);
            case 4:
                return this.onChangeDateRangeLayout((DateRangeLayoutBinding) object, fieldId);
            case 5:
                return this.onChangeSurveyFilter((SurveyFilter) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets every include observe its LiveData on the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.filterTopLayout.setLifecycleOwner(lifecycleOwner);
        this.spinnerLayout.setLifecycleOwner(lifecycleOwner);
        this.dateRangeLayout.setLifecycleOwner(lifecycleOwner);
        this.filterSpinnerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(SurveyAnswerFilterViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 64L;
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

        Calendar toDate = null;
        Calendar fromDate = null;
        SurveyAnswerFilterViewModel viewModel = this.viewModel;
        LiveData surveyFilterLiveData = null;
        SurveyFilter surveyFilterValue = null;
        // 1000 is 512+256+128+64+32+8. Bits 1, 2, 4 and 16 are in no mask here, so a change
        // reported under those ids re-reads nothing in this pass.
        if ((dirtyFlags & 1000L) != 0L) {
            surveyFilterLiveData = viewModel != null ? viewModel.getFilter() : null;
            // Observing under id 3 follows whatever LiveData the current view model returns, and
            // null drops the old observer.
            this.updateLiveDataRegistration(3, surveyFilterLiveData);
            surveyFilterValue = surveyFilterLiveData != null ? (SurveyFilter) surveyFilterLiveData.getValue() : null;
            // Registering the current filter under id 5 routes its field notifications to
            // onChangeSurveyFilter.
            this.updateRegistration(5, surveyFilterValue);
            // Mask 744 is 512+128+64+32+8 and lacks 256. For example, a change to field 76 alone
            // sets 128, so 128 & 744 is nonzero and the to date is re-read, while 128 & 872 is 0
            // and the from date is not.
            if ((dirtyFlags & 744L) != 0L && surveyFilterValue != null) {
                toDate = surveyFilterValue.getToDate();
            }

            // Mask 872 is 512+256+64+32+8 and lacks 128, so only field 20 (bit 256) or a wider
            // change re-reads the from date.
            if ((dirtyFlags & 872L) != 0L && surveyFilterValue != null) {
                fromDate = surveyFilterValue.getFromDate();
            }
        }

        if ((dirtyFlags & 744L) != 0L) {
            // The to date is written as the include's end date and the from date as its start
            // date.
            this.dateRangeLayout.setEndDate(toDate);
        }

        if ((dirtyFlags & 872L) != 0L) {
            this.dateRangeLayout.setStartDate(fromDate);
        }

        // Only invalidateAll sets bit 512, so the title is set once per full invalidation rather
        // than on every filter change.
        if ((dirtyFlags & 512L) != 0L) {
            this.filterSpinnerLayout.setTitle(this.getRoot().getResources().getString(R.string.survey_type));
        }

        // All four includes are flushed on every pass so their own pending bindings are written
        // together with this screen's.
        executeBindingsOn(this.filterTopLayout);
        executeBindingsOn(this.spinnerLayout);
        executeBindingsOn(this.dateRangeLayout);
        executeBindingsOn(this.filterSpinnerLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // This screen counts as pending while any include still has unwritten changes.
        if (this.filterTopLayout.hasPendingBindings()) {
            return true;
        } else if (this.spinnerLayout.hasPendingBindings()) {
            return true;
        } else if (this.dateRangeLayout.hasPendingBindings()) {
            return true;
        } else if (this.filterSpinnerLayout.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 512 lies in every mask above, so a full invalidation rewrites both dates and the
            // title. Each include is invalidated as well.
            this.mDirtyFlags = 512L;
        }

        this.filterTopLayout.invalidateAll();
        this.spinnerLayout.invalidateAll();
        this.dateRangeLayout.invalidateAll();
        this.filterSpinnerLayout.invalidateAll();
        this.requestRebind();
    }

    private boolean onChangeFilterTopLayout(FilterTopLayoutBinding layout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeFilterSpinnerLayout(FilterSpinnerBinding layout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeSpinnerLayout(ApprovalStatusBindingBase layout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeSurveyFilterLiveData(LiveData<SurveyFilter> leaders, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeDateRangeLayout(DateRangeLayoutBinding layout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeSurveyFilter(SurveyFilter surveyFilter, int fieldId) {
        // Field id 0 (whole object) sets bit 32, which is in both date masks. Ids 76 and 20 set
        // the bit that refreshes only one date.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }
            return true;
        } else if (fieldId == 76) {
            synchronized (this) {
                this.mDirtyFlags |= 128L;
            }
            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                this.mDirtyFlags |= 256L;
            }
            return true;
        } else {
            return false;
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"filter_top_layout", "filter_status_layout", "filter_date_range_layout", "filter_spinner_layout"}, new int[]{2, 3, 4, 5}, new int[]{R.layout.filter_top_layout, R.layout.filter_status_layout, R.layout.filter_date_range_layout, R.layout.filter_spinner_layout});
        sViewsWithIds = null;
    }
}
