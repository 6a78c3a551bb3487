/*
 * Fills a payment detail screen from the payment LiveData of a PaymentHolderViewModel: text views
 * for chemist, creator, dates, method, bank account, amount, approvals and note, an edit button,
 * an approvals layout, and an included two-button approve layout. Dirty bits are 0x1 for a change
 * in the included layout, 0x2 for a new payment value, 0x4 for a new view model and 0x8 for full
 * invalidation. Only the bits in mask 0xe cause this binding to read the payment again.
 * invalidateAll, hasPendingBindings and setLifecycleOwner are each passed on to the included
 * binding, and every pass ends by running that binding's own updates.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.dalveno.generic.dto.BankAccountDTO;
import com.dalveno.generic.dto.ChemistDTO;
import com.dalveno.generic.dto.PaymentApprovalDTO;
import com.dalveno.generic.dto.PaymentDTO;
import com.dalveno.generic.dto.PaymentMethodDTO;
import com.dalveno.generic.dto.UserDTO;

import java.util.List;

import app.beacon.BankAccountFormatter;
import app.beacon.UserSession;
import app.payment.PaymentHolderViewModel;
import app.ui.BindingUtils;
import app.util.CommonUtils;
import app.util.DateUtils;

public class PaymentDetailBinding extends PaymentDetailBindingBase  {
  /**
   * Room for 14 binding slots, one of which is filled by the included approve layout.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(14);
  private static final SparseIntArray sViewsWithIds;
  private final ScrollView scrollView;
  private final LinearLayout contentLayout;
  private final TextView approvalStatus;
  private final TextView noteText;
  private final TextView chemistName;
  private final TextView createdByText;
  private final TextView collectionDateText;
  private final TextView approvalSection;
  private final TextView paymentMethodText;
  private final TextView bankAccountText;
  private final TextView amountText;
  private long dirtyFlags = -1L;

  static {
    // The approve_layout include sits inside the view in slot 1, and its binding is stored in slot
    // 13.
    sIncludes.setIncludes(1, new String[]{"approve_layout"}, new int[]{13},
        new int[]{com.dalveno.seliconPlus.beacon2.R.layout.approve_layout});
    sViewsWithIds = null;
  }

  public PaymentDetailBinding(DataBindingComponent bindingComponent, View root) {
    // No views are mapped by id, so each slot is filled through a view tag or the include.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private PaymentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: slot 0 for the included approve binding and slot 1 for the payment
    // LiveData.
    super(bindingComponent, root, 2
        , (TwoButtonBinding) bindings[13]
        , (Button) bindings[12]
        , (LinearLayout) bindings[6]
        );
    setContainedBinding(this.includeToolbar);
    this.button.setTag(null);
    this.layout.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    this.approvalStatus = (TextView) bindings[10];
    this.approvalStatus.setTag(null);
    this.noteText = (TextView) bindings[11];
    this.noteText.setTag(null);
    this.chemistName = (TextView) bindings[2];
    this.chemistName.setTag(null);
    this.createdByText = (TextView) bindings[3];
    this.createdByText.setTag(null);
    this.collectionDateText = (TextView) bindings[4];
    this.collectionDateText.setTag(null);
    this.approvalSection = (TextView) bindings[5];
    this.approvalSection.setTag(null);
    this.paymentMethodText = (TextView) bindings[7];
    this.paymentMethodText.setTag(null);
    this.bankAccountText = (TextView) bindings[8];
    this.bankAccountText.setTag(null);
    this.amountText = (TextView) bindings[9];
    this.amountText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 lies within mask 0xe, so all views here are rewritten, while the included binding is
        // invalidated separately on the next line.
        dirtyFlags = 0x8L;
    }
    includeToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included layout also counts, so callers wait for both bindings.
    if (includeToolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setViewModel(PaymentHolderViewModel ViewModel) {
    this.summary = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(87);
    super.requestRebind();
  }
  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passing the owner on lets the included binding observe its own LiveData under the same
    // lifecycle.
    includeToolbar.setLifecycleOwner(lifecycleOwner);
  }

  private boolean onChangeApproveLayout(TwoButtonBinding ApproveLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // 0x1 lies outside mask 0xe, so a change in the included layout sets a bit that
          // executeBindings clears without rewriting any view of this binding.
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePayment(LiveData<PaymentDTO> Payment, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeApproveLayout((TwoButtonBinding) object, fieldId);
      case 1 :
        // Slot 1 is the payment LiveData registered in executeBindings.
        return onChangePayment((LiveData<PaymentDTO>) object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    LiveData<PaymentDTO> summaryGetPayment = null;
    PaymentHolderViewModel summary = this.summary;
    PaymentDTO payment = null;
    List<PaymentApprovalDTO> paymentGetApprovalList = null;
    PaymentMethodDTO paymentGetPaymentMethod = null;
    String paymentGetCollectionTime = null;
    Boolean paymentGetCanApprove = null;
    String paymentNote = null;
    BankAccountDTO paymentGetBankAccount = null;
    ChemistDTO paymentGetChemist = null;
    Boolean paymentGetCanEdit = null;
    UserDTO paymentGetCreatedBy = null;
    Double paymentGetAmount = null;
    Boolean paymentGetIsApproved = null;
    boolean hasApprovals = false;
    String collectionDateString = null;
    boolean canApprove = false;
    String bankAccountString = null;
    boolean hasBankAccount = false;
    String createdByString = null;
    String paymentMethodGetName = null;
    String paymentChemistGetName = null;

    // 0xe is 0x2, 0x4 and 0x8 together: a new payment value, a new view model, or a full
    // invalidation.
    if ((dirtyFlags & 0xeL) != 0) {

        if (summary != null) {
          summaryGetPayment = summary.getPayment();
        }
        // Registering on every pass means that after setViewModel, slot 1 follows the new view
        // model's LiveData.
        updateLiveDataRegistration(1, summaryGetPayment);

        if (summaryGetPayment != null) {
          payment = summaryGetPayment.getValue();
        }

        // Without a view model or a payment value, every payment field stays null and those nulls
        // are passed to the helpers and views below.
        if (payment != null) {
          paymentGetApprovalList = payment.getApprovalList();
          paymentGetPaymentMethod = payment.getPaymentMethod();
          paymentGetCollectionTime = payment.getCollectionTime();
          paymentGetCanApprove = payment.getCanApprove();
          paymentNote = payment.getNote();
          paymentGetBankAccount = payment.getBankAccount();
          paymentGetChemist = payment.getChemist();
          paymentGetCanEdit = payment.getCanEdit();
          paymentGetCreatedBy = payment.getCreatedBy();
          paymentGetAmount = payment.getAmount();
          paymentGetIsApproved = payment.getIsApproved();
        }

        hasApprovals = CommonUtils.isNotEmpty(paymentGetApprovalList);
        collectionDateString = DateUtils.reformatDateTime(paymentGetCollectionTime);
        // safeUnbox turns a null canApprove into false, so the approve buttons are disabled when
        // the flag is missing.
        canApprove = ViewDataBinding.safeUnbox(paymentGetCanApprove);
        bankAccountString = BankAccountFormatter.formatBankAccount(getRoot().getContext(), paymentGetBankAccount);
        // The bank account row is shown only when the payment carries an account object.
        hasBankAccount = paymentGetBankAccount != null;
        createdByString = UserSession.formatUserLabel(getRoot().getContext(), paymentGetCreatedBy);
        if (paymentGetPaymentMethod != null) {
          paymentMethodGetName = paymentGetPaymentMethod.getName();
        }
        if (paymentGetChemist != null) {
          paymentChemistGetName = paymentGetChemist.getName();
        }
    }
    if ((dirtyFlags & 0xeL) != 0) {
      includeToolbar.setEnabled(canApprove);
      BindingUtils.setVisibleIf(this.button, paymentGetCanEdit);
      // The layout in slot 6 and the approvalSection text share hasApprovals, so they appear and
      // disappear together.
      BindingUtils.setVisibleIf(this.layout, hasApprovals);
      BindingUtils.setApprovalCountText(this.approvalStatus, paymentGetIsApproved, paymentGetApprovalList);
      BindingUtils.setPlainText(this.noteText, paymentNote);
      BindingUtils.setPlainText(this.chemistName, paymentChemistGetName);
      // Each label is read from resources on every pass and passed to the helper together with its
      // value.
      BindingUtils.setLabelledText(this.createdByText, this.createdByText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.created_by_tv), createdByString);
      BindingUtils.setLabelledText(this.collectionDateText, this.collectionDateText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.collection_date_tv), collectionDateString);
      BindingUtils.setVisibleIf(this.approvalSection, hasApprovals);
      BindingUtils.setLabelledText(this.paymentMethodText, this.paymentMethodText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.payment_method_tv), paymentMethodGetName);
      BindingUtils.setVisibleIf(this.bankAccountText, hasBankAccount);
      BindingUtils.setLabelledText(this.bankAccountText, this.bankAccountText.getResources().getString(com.dalveno.seliconPlus.beacon2.R.string.bank_account_tv), bankAccountString);
      BindingUtils.setDecimalText(this.amountText, paymentGetAmount);
    }
    // Runs on every pass, whatever the mask, so the setEnabled value set above reaches the
    // included layout's views.
    ViewDataBinding.executeBindingsOn(this.includeToolbar);
  }
}
