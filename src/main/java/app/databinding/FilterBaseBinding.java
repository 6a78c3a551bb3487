/*
 * Abstract base for the filter card binding. It exposes the card's buttons, spinner and text views
 * as public final fields for callers. Applying the done/cancel visibility flags and the
 * AttendanceViewModel state is left to subclass implementations of the three abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import attendance.AttendanceViewModel;

/**
 * This class will serve as base of binding class for the filter card layout.
 */
@SuppressWarnings({"deprecation"})
public abstract class FilterBaseBinding extends ViewDataBinding {

  public final Button btnCancel;
  public final Button btnDone;
  public final CardView cardFilter;
  public final Spinner spinnerFilter;
  public final TextView textTitle;
  public final TextView textSubtitle;
  public final TextView textValue;
  public final TextView textCount;
  public final TextView textLabel;
  // Protected so subclasses can store what the abstract setters receive and read it back when
  // binding views.
  protected boolean mShowDone;
  protected boolean mShowCancel;
  protected AttendanceViewModel mFilterState;

  protected FilterBaseBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount
      , @NonNull FrameLayout doctorFragmentContainer, @NonNull Button btnCancel
      , @NonNull Button btnDone, @NonNull CardView cardFilter, @NonNull LinearLayout containerCount
      , @NonNull LinearLayout containerFilter, @NonNull Spinner spinnerFilter
      , @NonNull TextView textTitle, @NonNull TextView textSubtitle
      , @NonNull TextView textValue, @NonNull TextView textCount, @NonNull TextView textLabel) {
    // localFieldCount sizes the observer slots that subclasses register by local field id.
    super(bindingComponent, root, localFieldCount);
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.cardFilter = cardFilter;
    this.spinnerFilter = spinnerFilter;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.textValue = textValue;
    this.textCount = textCount;
    this.textLabel = textLabel;
  }

  // Only the contract is declared here; how the flag reaches the views is up to each subclass.
  public abstract void setShowDone(boolean showDone);

  public abstract void setShowCancel(boolean showCancel);

  public abstract void setFilterState(AttendanceViewModel filterState);
}
