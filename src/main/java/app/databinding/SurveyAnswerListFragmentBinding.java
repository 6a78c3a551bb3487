/*
 * Binds the survey answer list layout: a frame layout root holding one recycler view, with no
 * bound values. The public constructor maps the root into two slots, frame layout at 0 and the
 * recycler view found by id at 1, and passes the recycler view to the base class. After that, only
 * the single dirty flag is kept, so the framework sees one pass and then nothing pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for survey_answer_list_fragment: the list of survey answers. Dirty bit 0x1: invalidate
 * all.
 */
public class SurveyAnswerListFragmentBinding extends SurveyAnswerListFragmentBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 here must match the bindings[1] cast in the private constructor.
    sViewsWithIds.put(R.id.recycler_view, 1);
  }

  // views
  private final FrameLayout mboundView0;

  public SurveyAnswerListFragmentBinding(DataBindingComponent bindingComponent, View root) {
    // The 2 is the array size: the root at slot 0 plus the one view mapped by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private SurveyAnswerListFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones start value with bit 0x1 and schedules the first pass, which only
    // clears it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are declared, so no observed change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
