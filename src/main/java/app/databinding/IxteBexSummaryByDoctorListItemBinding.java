/*
 * Abstract base for one row binding: three text views and a bindable report DTO that a concrete
 * subclass stores through setItem. The constructor only keeps the views it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.IxteBexSummaryReportDTO;

/**
 * Binding base for one doctor's row of the doctor order summary: name, order count and amount.
 */
public abstract class IxteBexSummaryByDoctorListItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView firstText;
  @NonNull
  public final TextView secondText;
  @NonNull
  public final TextView thirdText;

  /**
   * Protected so the subclass's setItem can store the row's DTO here. It is null until setItem is
   * called.
   */
  @Bindable
  protected IxteBexSummaryReportDTO mItem;

  protected IxteBexSummaryByDoctorListItemBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, TextView firstText, TextView secondText, TextView thirdText) {
    super(bindingComponent, root, localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  /**
   * Implementations take null, as the annotation shows.
   */
  public abstract void setItem(@Nullable IxteBexSummaryReportDTO item);
}
