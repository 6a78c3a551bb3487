/*
 * Fills one visit row from a VisitDTO: its type name, the chemist or site visited, the visiting
 * user, the check-in time and the approval text. setVisit stores the DTO, sets bit 0x1 and asks
 * for a rebind, while invalidateAll sets the full-rebind bit 0x2. executeBindings takes and clears
 * the mask under the lock. When either bit is set, it rewrites all five text views together,
 * passing null inputs through to the helpers.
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
import app.util.UiHelper;

import com.dalveno.generic.dto.VisitDTO;

/**
 * Binding for visit_list_item: the visit type, the chemist or site visited, who visited, the
 * check-in time and the approval state.
 */
public class VisitListItemBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  public final TextView typeText;
  @NonNull
  public final TextView clientText;
  @NonNull
  public final TextView userText;
  @NonNull
  public final TextView timeText;
  @NonNull
  public final TextView statusText;
  @NonNull
  private final LinearLayout mboundView0;
  @Nullable
  protected VisitDTO mVisit;

  /**
   * -1L has every bit set; the constructor's invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public VisitListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root layout at 0 and the five text views at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private VisitListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.typeText = (TextView) bindings[1];
    this.typeText.setTag(null);
    this.clientText = (TextView) bindings[2];
    this.clientText.setTag(null);
    this.userText = (TextView) bindings[3];
    this.userText.setTag(null);
    this.timeText = (TextView) bindings[4];
    this.timeText.setTag(null);
    this.statusText = (TextView) bindings[5];
    this.statusText.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void setVisit(@Nullable VisitDTO visit) {
    this.mVisit = visit;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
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
    VisitDTO visit = mVisit;
    // 0x3 covers both bits; a pass with no bit set writes nothing.
    if ((dirtyFlags & 0x3L) != 0) {
      String client = null;
      // A chemist takes precedence over a site: a visit with both shows the chemist's name, and
      // one with neither leaves the client null. A chemist whose name is null still wins and
      // yields null.
      if (visit != null && visit.getChemist() != null) {
        client = visit.getChemist().getName();
      } else if (visit != null && visit.getSite() != null) {
        client = visit.getSite().getName();
      }
      BindingUtils.setPlainText(this.typeText,
          visit == null || visit.getVisitType() == null ? null : visit.getVisitType().getName());
      BindingUtils.setPlainText(this.clientText, client);
      // The helper receives the context for building its label, and gets a null user when there is
      // no visit.
      BindingUtils.setPlainText(this.userText,
          UserSession.formatUserLabel(getRoot().getContext(), visit == null ? null : visit.getUser()));
      // The check-in time is handed to DateUtils for reformatting, or null without a visit.
      BindingUtils.setPlainText(this.timeText,
          DateUtils.reformatDateTime(visit == null ? null : visit.getCheckInTime()));
      // The approval value is passed as read, so a missing visit gives the helper null.
      BindingUtils.setPlainText(this.statusText,
          UiHelper.getApprovalText(getRoot().getContext(), visit == null ? null : visit.getIsApproved()));
    }
  }
  /* flag mapping
      flag 0 (0x1L): visit
      flag 1 (0x2L): null
  flag mapping end*/
}
