/*
 * Binds the device status screen from one SurveyDto. It shows the GPS, mobile data and Wi-Fi lines
 * with their check boxes, the last sync text and the version text. Three buttons are looked up by
 * id for the caller to wire. The other views come by binding tag and are handed to the
 * FilterDialogBinding base. setData stores the value, marks bit 0x1, reports the property change
 * and asks for a rebind. executeBindings writes every view only when a bit is set and data is
 * non-null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import settings.SurveyDto;

import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for settings_fragment: the GPS, mobile data and Wi-Fi status lines with their check
 * boxes, the last sync time and the version line from {@link SurveyDto}; the sync, server check
 * and location buttons.
 */
public class SettingsFragmentBinding extends FilterDialogBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The buttons take slots 9 to 11 by id. Slots 0 to 8 are the root and the tagged views, for 12
    // slots in all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_sync, 9);
    sViewsWithIds.put(R.id.btn_check_internet, 10);
    sViewsWithIds.put(R.id.btn_check_my_location, 11);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1L;

  public SettingsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private SettingsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are passed in the base constructor's parameter order: slot 10, then 11, then 9 for
    // the buttons, followed by three check boxes and five text views. Reordering them would put
    // the wrong view behind each base field.
    super(bindingComponent, root, 0
        , (Button) bindings[10]
        , (Button) bindings[11]
        , (Button) bindings[9]
        , (CheckBox) bindings[2]
        , (CheckBox) bindings[4]
        , (CheckBox) bindings[6]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[8]
        , (TextView) bindings[7]
    );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Only the tagged views have their binding tags cleared. The three buttons were found by id
    // and are left alone.
    this.titleText.setTag(null);
    this.activeCheckBox.setTag(null);
    this.subtitleText.setTag(null);
    this.newCheckBox.setTag(null);
    this.valueText.setTag(null);
    this.archivedCheckBox.setTag(null);
    this.statusText.setTag(null);
    this.footerText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This overwrites any pending 0x1. Both bits pass the 0x3 test, so the next pass still
      // writes everything.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Reads only this binding's flags, since the layout includes no child bindings.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void setData(@Nullable SurveyDto data) {
    this.mData = data;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners hear about the change before the rebind is scheduled.
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SurveyDto data = mData;
    // With null data nothing is written, so the views keep their previous contents even after a
    // full invalidation.
    if ((dirtyFlags & 0x3L) != 0 && data != null) {
      // The base field names do not match the content. The title text shows the GPS line, the
      // subtitle mobile data, the value Wi-Fi, the status the last sync and the footer the
      // version.
      titleText.setText(data.getGpsText());
      activeCheckBox.setChecked(data.isGpsOn());
      subtitleText.setText(data.getMobileDataText());
      newCheckBox.setChecked(data.isMobileDataOn());
      valueText.setText(data.getWifiText());
      archivedCheckBox.setChecked(data.isWifiOn());
      statusText.setText(data.getLastSyncText());
      footerText.setText(data.getVersionText());
    }
  }
  /* flag mapping
      flag 0 (0x1L): data
      flag 1 (0x2L): null
  flag mapping end*/
}
