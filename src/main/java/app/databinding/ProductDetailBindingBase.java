/*
 * An abstract base that keeps the product details layout's views as public final fields: one image
 * view, one frame container, one slider and fifteen text views. It also keeps a bindable
 * ProductDetailsViewModel field. Subclasses map these views from their bindings array and
 * implement setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.product.ProductDetailsViewModel;
import com.daimajia.slider.library.SliderLayout;

/**
 * Base binding for the product details screen: image, image slider and the product's fields.
 */
public abstract class ProductDetailBindingBase extends ViewDataBinding {

  @NonNull
  public final ImageView productImage;
  @NonNull
  public final FrameLayout menuFragmentContainer;
  @NonNull
  public final SliderLayout imageSlider;
  @NonNull
  public final TextView tvAvailableForOrder;
  @NonNull
  public final TextView tvCode;
  @NonNull
  public final TextView tvCommercial;
  @NonNull
  public final TextView tvDiscount;
  @NonNull
  public final TextView tvGift;
  @NonNull
  public final TextView tvJournal;
  @NonNull
  public final TextView tvMrp;
  @NonNull
  public final TextView tvDescription;
  @NonNull
  public final TextView tvPpm;
  @NonNull
  public final TextView tvBrand;
  @NonNull
  public final TextView tvPresentation;
  @NonNull
  public final TextView tvStrength;
  @NonNull
  public final TextView tvSample;
  @NonNull
  public final TextView tvTradePrice;
  @NonNull
  public final TextView tvVat;
  @Bindable
  protected ProductDetailsViewModel productViewModel;

  /**
   * Every view is passed by position and stored as given. Because many parameters share the
   * TextView type, a swapped argument still compiles and puts text in the wrong view.
   */
  protected ProductDetailBindingBase(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, ImageView productImage, FrameLayout menuFragmentContainer,
      SliderLayout imageSlider, TextView tvAvailableForOrder, TextView tvCode,
      TextView tvCommercial, TextView tvDiscount, TextView tvGift, TextView tvJournal,
      TextView tvMrp, TextView tvDescription, TextView tvPpm, TextView tvBrand,
      TextView tvPresentation, TextView tvStrength, TextView tvSample, TextView tvTradePrice,
      TextView tvVat) {
    super(bindingComponent, root, localFieldCount);
    this.productImage = productImage;
    this.menuFragmentContainer = menuFragmentContainer;
    this.imageSlider = imageSlider;
    this.tvAvailableForOrder = tvAvailableForOrder;
    this.tvCode = tvCode;
    this.tvCommercial = tvCommercial;
    this.tvDiscount = tvDiscount;
    this.tvGift = tvGift;
    this.tvJournal = tvJournal;
    this.tvMrp = tvMrp;
    this.tvDescription = tvDescription;
    this.tvPpm = tvPpm;
    this.tvBrand = tvBrand;
    this.tvPresentation = tvPresentation;
    this.tvStrength = tvStrength;
    this.tvSample = tvSample;
    this.tvTradePrice = tvTradePrice;
    this.tvVat = tvVat;
  }

  /**
   * This method is abstract, so each layout variant decides how the view model is stored and what
   * rebinding follows.
   */
  public abstract void setViewModel(@Nullable ProductDetailsViewModel viewModel);
}
