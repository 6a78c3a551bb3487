/*
 * Abstract base for the prescription details screen. It exposes the approve, edit and reject
 * buttons, the prescription image with its progress bar, and the containers for products and
 * competitor products. It also stores the PrescriptionViewModel that concrete bindings receive
 * through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.prescription.PrescriptionViewModel;

/**
 * Base binding for the prescription details screen: approve, edit and reject buttons, the image
 * with its progress, and the product and competitor product containers.
 */
public abstract class DataBindingBase extends ViewDataBinding {

  @NonNull
  public final Button approveButton;
  @NonNull
  public final Button editButton;
  @NonNull
  public final Button rejectButton;
  @NonNull
  public final ImageView prescriptionImage;
  @NonNull
  public final LinearLayout competitorProductContainer;
  @NonNull
  public final LinearLayout productContainer;
  @NonNull
  public final ProgressBar imageProgress;
  @Bindable
  protected PrescriptionViewModel viewModel;

  /**
   * Each view argument is stored as given; the concrete binding supplies the views from its mapped
   * view array, along with the number of fields it observes.
   */
  protected DataBindingBase(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, Button approveButton, Button editButton, Button rejectButton,
      ImageView prescriptionImage, LinearLayout competitorProductContainer,
      LinearLayout productContainer, ProgressBar imageProgress) {
    super(bindingComponent, root, localFieldCount);
    this.approveButton = approveButton;
    this.editButton = editButton;
    this.rejectButton = rejectButton;
    this.prescriptionImage = prescriptionImage;
    this.competitorProductContainer = competitorProductContainer;
    this.productContainer = productContainer;
    this.imageProgress = imageProgress;
  }

  public abstract void setViewModel(@Nullable PrescriptionViewModel viewModel);
}
