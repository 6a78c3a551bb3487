/*
 * Binds one stock row: the product name goes into the first text view and the quantity, rounded to
 * a whole number, into stockView. setStock and invalidateAll only mark dirty bits under the
 * object's lock and ask for a rebind. executeBindings takes and clears those bits in one locked
 * step, and redraws only when a relevant bit was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.StockDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.Locale;

/**
 * Binding for stock_list_item: the product's name and its quantity in stockView. Dirty bits: 0x1
 * stock, 0x2 invalidate all.
 */
public class StockListItemBinding extends StockBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // stock_view has no binding expression of its own, so mapBindings finds it by id and puts it
    // in slot 2, which the constructor passes to the base class.
    sViewsWithIds.put(R.id.stock_view, 2);
  }

  // views
  private final LinearLayout mboundView0;
  private final TextView mboundView1;

  public StockListItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private StockListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (TextView) bindings[2]
      );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Leaves only the invalidate-all bit set, so the first rebind fills both views even if
    // setStock is never called.
    invalidateAll();
  }

  @Override
  public void setStock(StockDTO stock) {
    this.stock = stock;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x3 covers both the stock bit and the invalidate-all bit, so either one redraws the row.
    if ((dirtyFlags & 0x3L) != 0) {
      String name = stock == null || stock.getProduct() == null ? null : stock.getProduct().getName();
      Double quantity = stock == null ? null : stock.getQuantity();
      this.mboundView1.setText(name);
      // Locale.US keeps the digits in ASCII and %.0f rounds half up, so 12.6 shows as 13 and 2.5
      // as 3; a null quantity clears the text.
      this.stockView.setText(quantity == null ? null : String.format(Locale.US, "%.0f", quantity));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
