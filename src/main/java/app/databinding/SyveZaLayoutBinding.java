/*
 * Base for the mileage claim list binding. It keeps the claims container that a subclass finds,
 * along with two bound models that the subclass's setters store and bind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.mileage.MileageFilterViewModel;
import app.mileage.SyveZaListViewModel;

/**
 * Base of the mileage claim list binding (mileage_claim_list_fragment): the claim rows' container,
 * the list model and the activity's filter model.
 */
public abstract class SyveZaLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout claimsContainer;

  @Bindable
  protected SyveZaListViewModel mClaimListModel;

  @Bindable
  protected MileageFilterViewModel mFilterModel;

  /**
   * The container is assigned once here and never replaced for the life of the binding.
   */
  protected SyveZaLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout claimsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.claimsContainer = claimsContainer;
  }

  public abstract void setClaimListModel(@Nullable SyveZaListViewModel claimListModel);

  public abstract void setFilterModel(@Nullable MileageFilterViewModel filterModel);
}
