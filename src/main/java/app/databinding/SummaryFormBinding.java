package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.doctorvisit.DoctorVisitApprovalViewModel;

/**
 * Binding base for the doctor visit approval summary.
 */
public abstract class SummaryFormBinding extends ViewDataBinding {

  protected DoctorVisitApprovalViewModel viewModel;
  // views
  public final TitleListBinding titleList;
  public final Button firstButton;
  public final Button secondButton;
  public final LinearLayout firstLayout;
  public final LinearLayout secondLayout;
  public final LinearLayout thirdLayout;
  public final LinearLayout fourthLayout;
  public final TextView firstText;
  public final TextView secondText;
  public final TextView thirdText;

  /**
   * The parameter named secondLayout_2 comes after thirdLayout and fills fourthLayout.
   */
  protected SummaryFormBinding(final Object bindingComponent, final View root,
      final int localFieldCount, final TitleListBinding titleList, final Button firstButton,
      final Button secondButton, final LinearLayout firstLayout, final LinearLayout secondLayout,
      final LinearLayout thirdLayout, final LinearLayout secondLayout_2, final TextView firstText,
      final TextView secondText, final TextView thirdText) {
    super(bindingComponent, root, localFieldCount);
    this.titleList = titleList;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    // Argument order, not the parameter name, decides which layout this field holds.
    this.fourthLayout = secondLayout_2;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  public abstract void setViewModel(final DoctorVisitApprovalViewModel value);
}
