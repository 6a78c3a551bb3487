/*
 * Abstract binding base for one market's attendance summary row, holding the total, present and
 * absent text views and the summary object a subclass binds into them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.AttendanceSummaryByMarketDTO;

/**
 * Abstract binding showing the total, present and absent counts of one market's attendance
 * summary, held in mSummary.
 */
public abstract class AttendanceSummaryItemBindingBase extends ViewDataBinding {
  public final TextView totalView;
  public final TextView presentView;
  public final TextView absentView;
  /**
   * Written by the subclass's setSummary and read when its bindings run; it is null until set.
   */
  protected AttendanceSummaryByMarketDTO mSummary;

  protected AttendanceSummaryItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView totalView, TextView presentView, TextView absentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.totalView = totalView;
    this.presentView = presentView;
    this.absentView = absentView;
  }

  /**
   * Implementations store the summary and schedule a rebind of the three count views.
   */
  public abstract void setSummary(AttendanceSummaryByMarketDTO summary);
}
