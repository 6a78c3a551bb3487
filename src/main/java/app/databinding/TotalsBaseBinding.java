/*
 * Holds the six text views of a totals card, three amounts and three labels, together with the
 * TotalsViewModel that a subclass supplies through setViewModel. The constructor only stores the
 * views it is handed. Which view lands in which field depends on the caller's argument order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import totals.TotalsViewModel;

/**
 * Base binding for order_manage_total_card_layout: three amounts, each beside its label.
 */
public abstract class TotalsBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstAmountText;
  @NonNull
  public final TextView grandTotalLabel;
  @NonNull
  public final TextView secondAmountText;
  @NonNull
  public final TextView totalTpLabel;
  @NonNull
  public final TextView thirdAmountText;
  @NonNull
  public final TextView totalVatLabel;
  @Bindable
  protected TotalsViewModel mViewModel;

  protected TotalsBaseBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, TextView firstAmountText, TextView grandTotalLabel,
      TextView secondAmountText, TextView totalTpLabel, TextView thirdAmountText,
      TextView totalVatLabel) {
    super(bindingComponent, root, localFieldCount);
    this.firstAmountText = firstAmountText;
    this.grandTotalLabel = grandTotalLabel;
    this.secondAmountText = secondAmountText;
    this.totalTpLabel = totalTpLabel;
    this.thirdAmountText = thirdAmountText;
    this.totalVatLabel = totalVatLabel;
  }

  public abstract void setViewModel(@Nullable TotalsViewModel viewModel);
}
