/*
 * Binds a row holding a count text and a recycler view, where the text shows how many entries the
 * item's surveys LiveData currently holds. setItem stores the item and sets bit 2, and
 * executeBindings registers that LiveData as observed field 0. A later list change returns through
 * onFieldChange, sets bit 1 and triggers a new pass that recounts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

import app.model2.DeliverySchedule;
import app.survey4.SurveyListViewModel;
import app.ui.BindingUtils;

public class RecyclerCountBinding extends RecyclerItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout container;
    private final TextView countText;
    private long dirtyFlags;

    public RecyclerCountBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    private RecyclerCountBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 2, the recycler view, is found by id; slots 0 and 1 are tagged views pulled out
        // below.
        super(component, root, 1, (RecyclerView) bindings[2]);
        this.dirtyFlags = -1L;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.countText = (TextView) bindings[1];
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int localFieldId) {
        if (fieldId != 0) {
            return false;
        }
        // Field 0 is the only observed field, the LiveData registered in executeBindings.
        return onListChanged((LiveData) object, localFieldId);
    }

    private boolean onListChanged(LiveData<List<DeliverySchedule>> obj, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void setItem(SurveyListViewModel item) {
        this.mItem = item;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        SurveyListViewModel itemValue;
        LiveData<List<DeliverySchedule>> surveyLiveData;
        List<DeliverySchedule> surveys;
        int count;
        boolean conditionForSurveys;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        itemValue = this.mItem;
        // count stays 0 when there is no item, no LiveData or no value yet; a list of three
        // schedules gives 3.
        count = 0;
        // Mask 7 covers every bit, list change 1, new item 2 and full rebind 4, so any pass
        // recounts.
        if ((dirtyFlags & 7L) != 0) {
            if (itemValue != null) {
                surveyLiveData = itemValue.getSurveys();
            } else {
                surveyLiveData = null;
            }
            // Registering null when the item is cleared drops the previous item's LiveData from
            // field 0.
            updateLiveDataRegistration(0, surveyLiveData);
            surveys = null;
            if (surveyLiveData != null) {
                surveys = surveyLiveData.getValue();
            }
            if (surveys != null) {
                count = surveys.size();
            }
        }
        conditionForSurveys = (dirtyFlags & 7L) != 0;
        if (conditionForSurveys) {
            BindingUtils.setCountText(this.countText, count);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 replaces the constructor's -1 and falls inside mask 7.
            this.dirtyFlags = 4L;
        }
        super.requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
}
