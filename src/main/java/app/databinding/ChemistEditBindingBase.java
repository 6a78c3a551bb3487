/*
 * Holds the chemist form's views, which a subclass passes in, plus the view model variable. The
 * subclass implements setViewModel and the rebind logic.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.chemist.ChemistEditViewModel;

/**
 * Base binding of the chemist add/edit form (chemist_manage_fragment): the included type, credit
 * limit, product line, sales centre, route and image sections, the market and segment fragment
 * containers and the submit button.
 */
public abstract class ChemistEditBindingBase extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;
  /**
   * Included layouts arrive as their own binding objects, so their inner views are reached through
   * these fields rather than looked up by id.
   */
  @NonNull
  public final LabelBinding chemistTypeLabel;
  @NonNull
  public final SearchFieldBinding creditLimitLabel;
  @NonNull
  public final LabelBinding lantaTorLabel;
  @NonNull
  public final ImageAddLayoutBinding imageAddLayout;
  @NonNull
  public final FragmentContainerView marketFragmentContainer;
  @NonNull
  public final TitleListBinding productLineLayout;
  @NonNull
  public final LabelBinding torbeViaLayout;
  @NonNull
  public final FragmentContainerView fragmentContainer;
  @Bindable
  protected ChemistEditViewModel viewModel;

  /**
   * The subclass supplies every view after mapping the tree. localFieldCount is the number of
   * observable slots it will use.
   */
  protected ChemistEditBindingBase(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, Button btnSubmit, LabelBinding chemistTypeLabel,
      SearchFieldBinding creditLimitLabel, LabelBinding lantaTorLabel,
      ImageAddLayoutBinding imageAddLayout, FragmentContainerView marketFragmentContainer,
      TitleListBinding productLineLayout, LabelBinding torbeViaLayout,
      FragmentContainerView fragmentContainer) {
    super(bindingComponent, root, localFieldCount);
    this.btnSubmit = btnSubmit;
    this.chemistTypeLabel = chemistTypeLabel;
    this.creditLimitLabel = creditLimitLabel;
    this.lantaTorLabel = lantaTorLabel;
    this.imageAddLayout = imageAddLayout;
    this.marketFragmentContainer = marketFragmentContainer;
    this.productLineLayout = productLineLayout;
    this.torbeViaLayout = torbeViaLayout;
    this.fragmentContainer = fragmentContainer;
  }

  public abstract void setViewModel(@Nullable ChemistEditViewModel viewModel);
}
