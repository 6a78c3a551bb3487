/*
 * Concrete binding for one LanteRix list row that fills five TextViews: claim date, user label,
 * expense type name, approval text and expense. setLanteRix stores the DTO, sets dirty bit 0x1 and
 * requests a rebind. executeBindings copies and clears the flags under the lock, reads the DTO's
 * fields with null checks, parses the claim date string into a Calendar, formats the user through
 * UserSession, and writes each result through BindingUtils. A second flag bit, set only by
 * invalidateAll, also applies the link style to the claim date view.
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

import com.dalveno.generic.dto.ApprovalDTO;
import com.dalveno.generic.dto.LanteRixDTO;
import com.dalveno.generic.dto.ExpenseTypeDTO;
import com.dalveno.generic.dto.UserDTO;

import java.util.Calendar;
import java.util.List;

public class LanteRixItemBinding extends BaseLanteRixBinding {

  private static final IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;

  /**
   * Bit 0x1 marks a new DTO and bit 0x2 a full invalidation; the constructor's invalidateAll
   * replaces -1 with 2.
   */
  private long dirtyFlags = -1L;

  private final LinearLayout rootLayout;
  private final TextView claimDateView;
  private final TextView userView;
  private final TextView typeView;
  private final TextView approvedView;
  private final TextView expenseView;

  public LanteRixItemBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Gathers six views, the root layout plus five TextViews, into slots 0 to 5 by their binding
    // tags.
    this(bindingComponent, root, ViewDataBinding
        .mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
  }

  private LanteRixItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clearing each tag removes the marker mapBindings used to find the view.
    this.rootLayout.setTag(null);
    this.claimDateView = (android.widget.TextView) bindings[1];
    this.claimDateView.setTag(null);
    this.userView = (android.widget.TextView) bindings[2];
    this.userView.setTag(null);
    this.typeView = (android.widget.TextView) bindings[3];
    this.typeView.setTag(null);
    this.approvedView = (android.widget.TextView) bindings[4];
    this.approvedView.setTag(null);
    this.expenseView = (android.widget.TextView) bindings[5];
    this.expenseView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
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
  public void setLanteRix(@Nullable LanteRixDTO lanteRix) {
    this.lanteRix = lanteRix;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    LanteRixDTO lanteRix = this.lanteRix;
    Boolean lanteRixIsApproved = null;
    String lanteRixClaimDate = null;
    Calendar claimDateCalendar = null;
    UserDTO lanteRixUser = null;
    ExpenseTypeDTO lanteRixExpenseType = null;
    String lanteRixExpenseTypeName = null;
    List<ApprovalDTO> lanteRixApprovalList = null;
    String userLabel = null;
    Double lanteRixExpense = null;

    // All reads happen under the 0x3 mask; parseDate and formatUserLabel are called even when
    // lanteRix is null, and then receive null arguments.
    if ((dirtyFlags & 0x3L) != 0) {
      if (lanteRix != null) {
        // read lanteRix.isApproved
        lanteRixIsApproved = lanteRix.getIsApproved();
        // read lanteRix.claimDate
        lanteRixClaimDate = lanteRix.getClaimDate();
        // read lanteRix.user
        lanteRixUser = lanteRix.getUser();
        // read lanteRix.expenseType
        lanteRixExpenseType = lanteRix.getExpenseType();
        // read lanteRix.approvalList
        lanteRixApprovalList = lanteRix.getApprovalList();
        // read lanteRix.expense
        lanteRixExpense = lanteRix.getExpense();
      }

      // read DateUtils.parseDate(lanteRix.claimDate)
      claimDateCalendar = DateUtils.parseDate(lanteRixClaimDate);

      // read UserSession.formatUserLabel(getRoot().getContext(), lanteRix.user)
      userLabel = UserSession.formatUserLabel(getRoot().getContext(), lanteRixUser);
      // The type name is read only when an expense type is present; otherwise the type view
      // receives null.
      if (lanteRixExpenseType != null) {
        // read lanteRix.expenseType.name
        lanteRixExpenseTypeName = lanteRixExpenseType.getName();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      BindingUtils.setMonthText(this.claimDateView, claimDateCalendar);
      BindingUtils.setPlainText(this.userView, userLabel);
      BindingUtils.setPlainText(this.typeView, lanteRixExpenseTypeName);
      // The approval text takes both the approved flag and the approval list, and either may be
      // null.
      BindingUtils.setApprovalCountText(this.approvedView, lanteRixIsApproved,
          lanteRixApprovalList);
      BindingUtils.setPercentText(this.expenseView, lanteRixExpense);
    }
    // Example: after construction the flags are 2, so 2 & 0x2 applies the link style; a later
    // setLanteRix leaves the flags at 1, and 1 & 0x2 = 0, so only the 0x3 block runs.
    if ((dirtyFlags & 0x2L) != 0) {
      BindingUtils.setLinkStyle(this.claimDateView, Boolean.TRUE);
    }
  }
}
