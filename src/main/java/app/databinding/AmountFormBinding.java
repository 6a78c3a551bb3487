/*
 * Binds a ReportFilter entry and an editable flag onto one edit field and four text views inside a
 * constraint layout. Each setter stores its value, sets a dirty bit (0x1 for editable, 0x2 for
 * entry) and requests a rebind, while invalidateAll sets 0x4 to force a full refresh.
 * executeBindings then takes and clears the bits under the lock and rewrites only the views whose
 * inputs changed. The two calculated amounts depend on both inputs; the remaining views depend on
 * the entry alone.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.beacon.AmountCalculator;
import app.model2.MeasureRecord;
import app.model2.SyncSettings;
import app.model3.ReportFilter;
import app.ui.BindingUtils;

public class AmountFormBinding extends EditTextBinding  {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private final ConstraintLayout rootLayout;
  /**
   * Starts with every bit set, then the constructor's call to invalidateAll narrows it to 0x4.
   */
  private long dirtyFlags = -1L;

  public AmountFormBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots are filled from view tags, slot 0 being the root layout; there are no includes and
    // no id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private AmountFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base class receives slots 3, 1, 5, 4 and 2 in that order, so the slot numbers do not
    // follow field order.
    super(bindingComponent, root, 0
        , (EditText) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        );
    this.editText.setTag(null);
    this.textView1.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.textView2.setTag(null);
    this.textView3.setTag(null);
    this.textView4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 falls inside both masks tested in executeBindings (0x6 and 0x7), so every view is
        // rewritten.
        dirtyFlags = 0x4L;
    }
    requestRebind();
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
  public void setEditable(boolean Editable) {
    this.editable = Editable;
    synchronized(this) {
      // Bit 0x1 lies only in mask 0x7, so an editable change recalculates the two amounts but
      // leaves the entry-only views untouched.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(46);
    super.requestRebind();
  }
  @Override
  public void setEntry(ReportFilter Entry) {
    this.entry = Entry;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing here is observed, so field changes never mark the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are copied and cleared together under the lock, so a setter that runs during
      // binding sets fresh bits for the next pass instead of having them lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    boolean amountEditable = this.editable;
    ReportFilter entry = this.entry;
    boolean entryMarketIsNull = false;
    MeasureRecord entryMarket = null;
    SyncSettings entryGetPeriod = null;
    Double entryGetAmount = null;
    String entryPeriodGetName = null;
    double amountGetAmount = 0.0;
    double altAmount = 0.0;

    if ((dirtyFlags & 0x7L) != 0) {
        if ((dirtyFlags & 0x6L) != 0) {
          if (entry != null) {
            // read entry.getMarket()
            entryMarket = entry.getMarket();
            entryGetAmount = entry.getAmount();
            entryGetPeriod = entry.getPeriod();
          }

          entryMarketIsNull = entryMarket == null;
          if((dirtyFlags & 0x6L) != 0) {
            if(entryMarketIsNull) {
                // Bits 0x8 and 0x10 go only into the local copy and never into the field; they
                // just choose which value percentValue takes below.
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
          }

          if (entryGetPeriod != null) {
            // read entry.period.description
            entryPeriodGetName = entryGetPeriod.getDescription();
          }
        }

        // Runs for any of the three bits with whatever entry is held, including null when no entry
        // has been set.
        amountGetAmount = AmountCalculator.calculateAmount(entry, amountEditable);
        altAmount = AmountCalculator.calculateAltAmount(entry, amountEditable);
    }
    Double entryMarketGetQuantity = (dirtyFlags & 0x8L) != 0 && entryMarket != null ? entryMarket.getQuantity() : null;
    Double entryPeriodGetMinValue = (dirtyFlags & 0x10L) != 0 && entryGetPeriod != null ? entryGetPeriod.getMinValue() : null;
    // without a market, the period's minimum value is shown instead of the market quantity
    Double percentValue = (dirtyFlags & 0x6L) != 0 ? entryMarketIsNull ? entryPeriodGetMinValue : entryMarketGetQuantity : null;
    if ((dirtyFlags & 0x6L) != 0) {
      BindingUtils.setCurrencyText(this.editText, entryGetAmount);
      BindingUtils.setPlainText(this.textView1, entryPeriodGetName);
      BindingUtils.setPercentText(this.textView4, percentValue);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      BindingUtils.setPercentText(this.textView2, amountGetAmount);
      BindingUtils.setPercentText(this.textView3, altAmount);
    }
  }
}
