/*
 * Turns one ChamberModel into the text of the chamber details screen. setModel stores the model
 * and sets its dirty bit, and invalidateAll sets the other bit. The framework later calls
 * executeBindings, which snapshots and clears the bits under the lock, reads the model's chamber
 * record and editable flag, builds the display strings, and writes them to the six text views and
 * two buttons. Nothing observes the model, so changes inside it show only after setModel or
 * invalidateAll is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model2.ProductRecord;
import app.ui.BindingUtils;

import com.dalveno.generic.ui.doctor.chamber.ChamberModel;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for chamber_details_fragment: one chamber's type and name, address, phone, practice
 * days, remarks and location, with the edit and update-location buttons shown only when
 * model.editable. Dirty bits: 0x1 model, 0x2 full invalidation.
 */
public class ChamberDetailsFragmentBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * With no id map, mapBindings finds all nine views by their binding tags. Slot 0 is the scroll
   * view, slots 1 to 6 are the text views, and slots 7 and 8 are the buttons.
   */
  private static final SparseIntArray sViewsWithIds = null;

  // views
  private final ScrollView mboundView0;
  private final TextView mboundView1;
  private final TextView mboundView2;
  private final TextView mboundView3;
  private final TextView mboundView4;
  private final TextView mboundView5;
  private final TextView mboundView6;
  public final Button editButton;
  public final Button locationButton;
  // variables
  @Bindable
  protected ChamberModel mModel;

  public ChamberDetailsFragmentBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ChamberDetailsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.editButton = (Button) bindings[7];
    this.editButton.setTag(null);
    this.locationButton = (Button) bindings[8];
    this.locationButton.setTag(null);
    setRootTag(root);
    invalidateAll();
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

  public void setModel(@Nullable ChamberModel Model) {
    this.mModel = Model;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  @Nullable
  public ChamberModel getModel() {
    return mModel;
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
    ChamberModel model = mModel;
    // These defaults stay in place when the model or its chamber is null. A rebind then passes
    // null to every text setter and false to both visibility calls.
    ProductRecord chamber = null;
    boolean editable = false;
    String title = null;
    String address = null;
    String phone = null;
    String practiceDays = null;
    String remarks = null;
    String location = null;

    // The mask 0x3 covers both the model bit and the full-invalidation bit, so either one rebuilds
    // every view.
    if ((dirtyFlags & 0x3L) != 0) {
        if (model != null) {
            // read model.chamber, model.editable
            chamber = model.getChamber();
            editable = model.isEditable();
        }
        if (chamber != null) {
            // label is the chamber type, description the name, sku the address, unitName the
            // phone, count the practice days, category the remarks, price/weight the location
            title = (chamber.getLabel() != null ? chamber.getLabel() + ": " : "")
                    + (chamber.getDescription() != null ? chamber.getDescription() : "");
            address = chamber.getSku();
            phone = chamber.getUnitName();
            // The null check matters because String.valueOf on a null Integer would produce the
            // text "null".
            practiceDays = chamber.getCount() != null ? String.valueOf(chamber.getCount()) : null;
            remarks = chamber.getCategory();
            // Location is set only when both parts are present. For example, values printing as
            // 23.5 and 90.1 give "23.5, 90.1", while one missing part leaves location null.
            if (chamber.getPrice() != null && chamber.getWeight() != null) {
                location = chamber.getPrice() + ", " + chamber.getWeight();
            }
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView1, title);
        // The label strings are read from the view's resources on every rebind, so they follow the
        // current configuration.
        BindingUtils.setLabelledText(this.mboundView2, mboundView2.getResources().getString(R.string.chamber_address), address);
        BindingUtils.setLabelledText(this.mboundView3, mboundView3.getResources().getString(R.string.chamber_phone), phone);
        BindingUtils.setLabelledText(this.mboundView4, mboundView4.getResources().getString(R.string.chamber_practice_days), practiceDays);
        BindingUtils.setLabelledText(this.mboundView5, mboundView5.getResources().getString(R.string.chamber_remarks), remarks);
        BindingUtils.setLabelledText(this.mboundView6, mboundView6.getResources().getString(R.string.chamber_location), location);
        // Both buttons share the one editable flag. Without a model that flag stays false, so both
        // buttons get false.
        BindingUtils.setVisibleIf(this.editButton, editable);
        BindingUtils.setVisibleIf(this.locationButton, editable);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
