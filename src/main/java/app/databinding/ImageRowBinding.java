package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import viewmodel.ProfileViewModel;

/**
 * Binding for one row of up to three images inside rowLayout, filled from a ProfileViewModel.
 */
public abstract class ImageRowBinding extends ViewDataBinding {
  public final ImageView firstImage;

  public final ImageView secondImage;

  public final ImageView thirdImage;

  public final LinearLayout rowLayout;

  protected ProfileViewModel dto;

  /**
   * The frameLayout argument is accepted but never stored, so the wrapper view has no field on
   * this binding.
   */
  protected ImageRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstImage, ImageView secondImage, ImageView thirdImage, LinearLayout rowLayout,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.rowLayout = rowLayout;
  }

  /**
   * Replaces the bound ProfileViewModel and refreshes the image views from it.
   */
  public abstract void setDto(ProfileViewModel dto);
}
