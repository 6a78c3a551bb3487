/*
 * Declares the four quantity views of a stock usage row and protected storage for a title and a
 * report. A subclass implements the two setters and fills the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.VeldeTroUsageReportDTO;

/**
 * Base binding for sample_stock_usage_list_item: a product's allocated, used and remaining
 * quantities under its special tags.
 */
public abstract class SampleStockUsageItemBinding extends ViewDataBinding {
  public final TextView allocatedView;
  public final TextView remainingView;
  public final TextView titleView;
  public final TextView usedView;

  /**
   * Protected storage for the subclass. This base class never reads or writes these fields.
   */
  protected String title;
  protected VeldeTroUsageReportDTO report;

  protected SampleStockUsageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView allocatedView
      , TextView remainingView
      , TextView titleView
      , TextView usedView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allocatedView = allocatedView;
    this.remainingView = remainingView;
    this.titleView = titleView;
    this.usedView = usedView;
  }

  /**
   * Abstract, so what the tags do to the row depends on the subclass.
   */
  public abstract void setSpecialTags(String specialTags);

  public abstract void setStockUsage(VeldeTroUsageReportDTO stockUsage);
}
