/*
 * Displays three Double amounts that a TotalsViewModel exposes as LiveData. setViewModel sets bit
 * 0x8, and executeBindings then fetches each LiveData, registers it in observable slot 0, 1 or 2
 * through updateLiveDataRegistration, and reads its current value. When a registered LiveData
 * emits, the library calls onFieldChange with that slot. That dispatches to an observe method that
 * sets only that amount's bit (0x1, 0x2 or 0x4), so the next pass refreshes a single text.
 * invalidateAll sets 0x10, which is part of every mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.BindingUtils;

import com.dalveno.seliconPlus.beacon2.R;

import totals.TotalsViewModel;

public class TotalsBinding extends TotalsBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // These three views are found by id rather than by tag, at slots 4, 5 and 6 of the seven-slot
    // array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.total_tp_tv, 4);
    sViewsWithIds.put(R.id.total_vat_tv, 5);
    sViewsWithIds.put(R.id.grand_total_tv, 6);
  }

  @NonNull
  private final ConstraintLayout totalsLayout;

  // 0x1, 0x2, 0x4: first, second, third amount changed; 0x8: view model; 0x10: invalidate all
  private long dirtyFlags = -1;

  public TotalsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the ConstraintLayout at 0, the tag-located text views at 1 through 3, and the
    // id-located ones at 4 through 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private TotalsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    // The 3 gives ViewDataBinding three observable slots, one for each LiveData registered in
    // executeBindings.
    super(bindingComponent, root, 3
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        );
    // The tag-located views get their tags cleared. The three found through sViewsWithIds are left
    // as they are.
    this.secondAmountText.setTag(null);
    this.totalsLayout = (ConstraintLayout) bindings[0];
    this.totalsLayout.setTag(null);
    this.thirdAmountText.setTag(null);
    this.firstAmountText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Reacts only to fieldId 0: it sets bit 0x2 and returns true, which makes the library request a
   * rebind. Any other field id returns false and changes nothing.
   */
  private boolean observeSecondAmount(LiveData<Double> secondAmount, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 2L;
        }
        return true;
      }
      default: {
        return false;
      }
    }
  }
  /**
   * Same pattern for the third amount, using bit 0x4.
   */
  private boolean observeThirdAmount(LiveData<Double> thirdAmount, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 4L;
        }
        return true;
      }
      default: {
        return false;
      }
    }
  }
  /**
   * Same pattern for the first amount, using bit 0x1.
   */
  private boolean observeFirstAmount(LiveData<Double> firstAmount, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 1L;
        }
        return true;
      }
      default: {
        return false;
      }
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 for the first amount, 1 for
    // the second, 2 for the third. The unchecked casts rely on those slots holding
    // LiveData<Double>.
    switch (localFieldId) {
      case 0 :
        return observeFirstAmount((LiveData<Double>) object, fieldId);
      case 1 :
        return observeSecondAmount((LiveData<Double>) object, fieldId);
      case 2 :
        return observeThirdAmount((LiveData<Double>) object, fieldId);
    }
    return false;
  }
  @Override
  public void setViewModel(@Nullable TotalsViewModel ViewModel) {
    // Setting a new view model re-fetches all three LiveData, because 0x8 is in every per-amount
    // mask.
    this.mViewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    TotalsViewModel ViewModel = mViewModel;
    Double secondAmount = null;
    Double firstAmount = null;
    Double thirdAmount = null;

    // 0x1f is any bit, so this outer check passes whenever something is dirty.
    if ((dirtyFlags & 0x1fL) != 0) {
      // 0x19 is the first bit 0x1 plus view model 0x8 plus invalidate 0x10. For example, when only
      // the first LiveData emits, the flags are 0x1, which passes here but gives 0 against 0x1a
      // and 0x1c.
      if ((dirtyFlags & 0x19L) != 0) {
        LiveData<Double> firstAmountData = null;
        if (ViewModel != null) {
          firstAmountData = ViewModel.getFirstAmount();
        }
        // Registering null, when there is no view model or the getter returns null, clears slot 0,
        // so an earlier LiveData stops triggering onFieldChange.
        updateLiveDataRegistration(0, firstAmountData);
        if (firstAmountData != null) {
          // getValue can be null before any value is set, and that null is passed on to
          // setPercentText.
          firstAmount = firstAmountData.getValue();
        }
      }
      // 0x1a is the second bit 0x2 plus 0x8 and 0x10.
      if ((dirtyFlags & 0x1aL) != 0) {
        LiveData<Double> secondAmountData = null;
        if (ViewModel != null) {
          secondAmountData = ViewModel.getSecondAmount();
        }
        updateLiveDataRegistration(1, secondAmountData);
        if (secondAmountData != null) {
          secondAmount = secondAmountData.getValue();
        }
      }
      // 0x1c is the third bit 0x4 plus 0x8 and 0x10.
      if ((dirtyFlags & 0x1cL) != 0) {
        LiveData<Double> thirdAmountData = null;
        if (ViewModel != null) {
          thirdAmountData = ViewModel.getThirdAmount();
        }
        updateLiveDataRegistration(2, thirdAmountData);
        if (thirdAmountData != null) {
          thirdAmount = thirdAmountData.getValue();
        }
      }
    }

    // Each write uses the same mask as the read above it, so a text is written only when its value
    // was just re-read.
    if ((dirtyFlags & 0x1aL) != 0) {
      BindingUtils.setPercentText(this.secondAmountText,
          secondAmount);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      BindingUtils.setPercentText(this.thirdAmountText,
          thirdAmount);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      BindingUtils.setPercentText(this.firstAmountText,
          firstAmount);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites every pending bit with 0x10, which the executeBindings masks treat as
        // "refresh everything".
        dirtyFlags = 0x10L;
    }
    requestRebind();
  }
}
