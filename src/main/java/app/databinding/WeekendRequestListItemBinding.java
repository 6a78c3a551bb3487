/*
 * Fills a weekend request row with the requester label, creation time, effective-from date and
 * approval state, all from one WeekendRequestDTO. setWeekendRequest sets bit 0x1 and requests a
 * rebind. executeBindings takes and clears the bits under the lock and rewrites all four views
 * together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.beacon.UserSession;
import app.ui.BindingUtils;
import app.util.DateUtils;

import com.dalveno.generic.dto.WeekendRequestDTO;
import com.dalveno.seliconPlus.beacon2.R;

/**
 * Binding for weekend_request_list_item: the requester, when it was made, the date it takes
 * effect and its approval state, from the row's WeekendRequestDTO.
 */
public class WeekendRequestListItemBinding extends WeekendRequestListItemBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView userName;
  @NonNull
  private final TextView createdAtText;
  @NonNull
  private final TextView effectiveFromText;
  @NonNull
  private final TextView approvalStatusText;

  private long mDirtyFlags = -1L;

  public WeekendRequestListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots, 0 to 4: the root and the four text views in order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private WeekendRequestListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No local fields: the request object itself is not observed, so changes inside it only show
    // after another setWeekendRequest or invalidateAll.
    super(bindingComponent, root, 0);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.userName = (TextView) bindings[1];
    this.userName.setTag(null);
    this.createdAtText = (TextView) bindings[2];
    this.createdAtText.setTag(null);
    this.effectiveFromText = (TextView) bindings[3];
    this.effectiveFromText.setTag(null);
    this.approvalStatusText = (TextView) bindings[4];
    this.approvalStatusText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites the flags rather than adding to them, and the 0x3 mask below still matches, so
      // the first pass binds every view.
      mDirtyFlags = 0x2L;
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
  public void setWeekendRequest(@Nullable WeekendRequestDTO weekendRequest) {
    // The field is set before the flag, so the pass that follows reads this request or a newer
    // one.
    this.weekendRequest = weekendRequest;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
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
    // Copying and clearing the flags under one lock means a setter that runs during this pass sets
    // a new bit and leads to another pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    WeekendRequestDTO request = this.weekendRequest;
    // Each read is null-guarded, so a null request passes null to every formatter and adapter
    // instead of failing.
    if ((dirtyFlags & 0x3L) != 0) {
      BindingUtils.setPlainText(this.userName,
          UserSession.formatUserLabel(getRoot().getContext(), request == null ? null : request.getUser()));
      BindingUtils.setLabelledText(this.createdAtText,
          this.createdAtText.getResources().getString(R.string.created_at_tv),
          DateUtils.reformatDateTime(request == null ? null : request.getCreatedAt()));
      BindingUtils.setLabelledText(this.effectiveFromText,
          this.effectiveFromText.getResources().getString(R.string.weekend_effective_from_tv),
          DateUtils.reformatDate(request == null ? null : request.getEffectiveFrom()));
      // Only the approval flag is passed here; no list of approvals is read for this row.
      BindingUtils.setApprovalText(this.approvalStatusText, request == null ? null : request.getIsApproved());
    }
  }
  /* flag mapping
      flag 0 (0x1L): weekendRequest
      flag 1 (0x2L): null
  flag mapping end*/
}
