/*
 * Abstract binding for a screen that combines an included search bar, an included two-button
 * toolbar, an included empty-state header, a plain button and a LinearLayout inside a
 * NestedScrollView, with a ChemistViewModel as its bindable variable. The constructor only passes
 * the framework arguments to ViewDataBinding and stores the view references, so all binding logic
 * lives in a subclass that implements setChemist.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.ui.chemist.ChemistViewModel;

public abstract class ChemistBinding extends ViewDataBinding {

  /**
   * Binding of an included layout, so the search bar's own views and variables are reached through
   * this object, not as plain views.
   */
  @NonNull
  public final TitleListBinding searchBar;
  @NonNull
  public final TwoButtonBinding toolbar;
  @NonNull
  public final Button button;
  @NonNull
  public final ProfileHeaderBinding emptyState;
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final LinearLayout layout;
  @Bindable
  protected ChemistViewModel chemist;

  protected ChemistBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount,
      TitleListBinding searchBar, TwoButtonBinding toolbar, Button button,
      ProfileHeaderBinding emptyState, FrameLayout layout, NestedScrollView scrollView,
      LinearLayout layout2) {
    super(bindingComponent, root, localFieldCount);
    this.searchBar = searchBar;
    this.toolbar = toolbar;
    this.button = button;
    this.emptyState = emptyState;
    this.scrollView = scrollView;
    this.layout = layout2;
  }

  public abstract void setChemist(@Nullable ChemistViewModel chemist);
}
