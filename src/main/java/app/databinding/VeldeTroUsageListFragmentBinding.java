/*
 * Shows the month and year of the view model's selection in the title view. The selection is a
 * LiveData that executeBindings registers as local field 0. A new value reaches onFieldChange,
 * which sets bit 0x1 and has the title recomputed. Replacing the view model sets 0x2, so the
 * selection is read from the new model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.filter.EndDateModel;
import app.util.DateUtils;

import java.util.Calendar;
import java.util.Locale;

import veldetro.VeldeTroUsageReportViewModel;

/**
 * Binding for sample_stock_usage_list_fragment: the report's month over the usage rows. Dirty
 * bits: 0x1 selection, 0x2 view model, 0x4 full rebind.
 */
public class VeldeTroUsageListFragmentBinding extends ListRowBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private final ScrollView mboundView0;
  private final LinearLayout mboundView1;

  public VeldeTroUsageListFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private VeldeTroUsageListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field slot is reserved for the selection LiveData; the container comes from slot 3
    // and the title view from slot 2.
    super(bindingComponent, root, 1, (LinearLayout) bindings[3], (TextView) bindings[2]);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.container.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setViewModel(VeldeTroUsageReportViewModel item) {
    // mItem is held by ListRowBinding; setting it marks 0x2 so the next pass looks up its
    // selection afresh.
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the selection LiveData, and field id 0 is a change to its whole value; this
    // is the only case that marks the title dirty. Returning true has the framework schedule a
    // rebind.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x7 covers every bit, so any of the three causes recomputes the title.
    if ((dirtyFlags & 0x7L) != 0) {
      LiveData<EndDateModel> selection = mItem == null ? null : mItem.getSelection();
      // Re-registering on each pass moves the observer to the current view model's LiveData, and
      // drops it when there is none.
      updateLiveDataRegistration(0, selection);
      EndDateModel month = selection == null ? null : selection.getValue();
      Calendar date = month == null ? null : month.getDate();
      // A null view model, selection value or date leaves the title with null text. Otherwise the
      // title is the month name, a space and the year, with Locale.US fixing how %d formats the
      // year.
      titleView.setText(date == null ? null
          : String.format(Locale.US, "%s %d", DateUtils.formatMonthName(date), date.get(Calendar.YEAR)));
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
