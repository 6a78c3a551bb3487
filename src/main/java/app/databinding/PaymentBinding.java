/*
 * Shows one PaymentDTO as a row of five texts: chemist name, labelled creator, labelled collection
 * time, an approval summary and the amount. setPayment stores the DTO, sets bit 0x1 and requests a
 * rebind. executeBindings reads the needed getters, converts the collection time through DateUtils
 * and the creator through UserSession, and writes every view in one pass. A null payment sends
 * nulls into each formatter and view setter instead of skipping them.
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

import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.PaymentApprovalDTO;
import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.seliconPlus.beacon2.R;

import java.util.List;

public class PaymentBinding extends PaymentBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout container;

  @NonNull
  private final TextView nameText;

  @NonNull
  private final TextView createdByText;

  @NonNull
  private final TextView collectionDateText;

  @NonNull
  private final TextView approvalText;

  @NonNull
  private final TextView amountText;

  // 0x1: payment changed, 0x2: invalidate all
  private long dirtyFlags = -1;

  public PaymentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the container at 0 and the five text views at 1 through 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private PaymentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.nameText = (TextView) bindings[1];
    this.nameText.setTag(null);
    this.createdByText = (TextView) bindings[2];
    this.createdByText.setTag(null);
    this.collectionDateText = (TextView) bindings[3];
    this.collectionDateText.setTag(null);
    this.approvalText = (TextView) bindings[4];
    this.approvalText.setTag(null);
    this.amountText = (TextView) bindings[5];
    this.amountText.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x2, which passes the 0x3 mask, so the row is filled on the first pass.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void setPayment(@Nullable PaymentDTO Payment) {
    // The DTO is not observed. If its contents change, setPayment must be called again to refresh
    // the row.
    this.mPayment = Payment;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The snapshot-and-clear under the lock keeps a concurrent setPayment from being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // All of these stay null when the payment is null, and are handed on as null.
    List<PaymentApprovalDTO> approvalList = null;
    Double amount = null;
    Boolean isApproved = null;
    PaymentDTO Payment = mPayment;
    String createdByLabelText = null;
    String chemistName = null;
    String collectionTimeText = null;

    // 0x3 is the payment bit 0x1 plus the invalidate bit 0x2. Both cases rebuild the whole row.
    if ((dirtyFlags & 0x3L) != 0) {
      String collectionTime = null;
      ChemistDTO chemist = null;
      UserDTO createdBy = null;
      if (Payment != null) {
        collectionTime = Payment.getCollectionTime();
        isApproved = Payment.getIsApproved();
        chemist = Payment.getChemist();
        approvalList = Payment.getApprovalList();
        amount = Payment.getAmount();
        createdBy = Payment.getCreatedBy();
      }
      // Runs even when the payment or its collection time is null, in which case it receives null.
      collectionTimeText = DateUtils.reformatDateTime(collectionTime);
      // The root view's context is passed so the creator label can be built with app resources.
      createdByLabelText = UserSession.formatUserLabel(getRoot().getContext(), createdBy);
      // A payment without a chemist leaves chemistName null.
      if (chemist != null) {
        chemistName = chemist.getName();
      }
    }

    if ((dirtyFlags & 0x3L) != 0) {
      BindingUtils.setPlainText(this.nameText,
          chemistName);
      // The label strings are looked up from each view's resources at bind time, not cached.
      BindingUtils.setLabelledText(this.createdByText,
          this.createdByText.getResources().getString(R.string.created_by_tv),
          createdByLabelText);
      BindingUtils.setLabelledText(this.collectionDateText,
          this.collectionDateText.getResources().getString(R.string.collection_date_tv),
          collectionTimeText);
      // The summary is built from both the isApproved flag and the approval list, and either may
      // be null.
      BindingUtils.setApprovalCountText(this.approvalText,
          isApproved,
          approvalList);
      // The amount is passed as a boxed Double, so a missing amount arrives as null.
      BindingUtils.setDecimalText(this.amountText,
          amount);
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
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
