/*
 * Holds the views of a doctor visit approval summary: an included title layout, approve and reject
 * buttons, four list layouts and three text views. It keeps a DoctorVisitApprovalViewModel slot
 * that a subclass fills through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.doctorvisit.DoctorVisitApprovalViewModel;

public abstract class SummaryFormBinding extends ViewDataBinding {

  protected DoctorVisitApprovalViewModel viewModel;
  // views
  public final TitleListBinding titleLayout;
  public final Button approveButton;
  public final Button rejectButton;
  /**
   * The four LinearLayouts hold the detail list and the doctor, promised and detail brand lists.
   * Their children are not represented here.
   */
  public final LinearLayout detailList;
  public final LinearLayout doctorBrandList;
  public final LinearLayout promisedBrandList;
  public final LinearLayout detailBrandList;
  public final TextView doctorText;
  public final TextView approvalStatusText;
  public final TextView createdByText;

  /**
   * The parameter named secondLayout_2 comes after promisedBrandList and fills detailBrandList.
   */
  protected SummaryFormBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final TitleListBinding titleLayout, final Button approveButton,
      final Button rejectButton, final LinearLayout detailList, final LinearLayout doctorBrandList,
      final LinearLayout promisedBrandList, final LinearLayout secondLayout_2, final TextView doctorText,
      final TextView approvalStatusText, final TextView createdByText) {
    super(bindingComponent, root, localFieldCount);
    this.titleLayout = titleLayout;
    this.approveButton = approveButton;
    this.rejectButton = rejectButton;
    this.detailList = detailList;
    this.doctorBrandList = doctorBrandList;
    this.promisedBrandList = promisedBrandList;
    this.detailBrandList = secondLayout_2;
    this.doctorText = doctorText;
    this.approvalStatusText = approvalStatusText;
    this.createdByText = createdByText;
  }

  public abstract void setViewModel(final DoctorVisitApprovalViewModel value);
}
