/*
 * Declares the binding shape for one calendar item: six final views (five TextViews and a divider
 * View) fixed at construction, plus a selected flag and a MarketRxCalendarDTO that a concrete
 * binding receives through the two abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dalveno.generic.dto.MarketRxCalendarDTO;

public abstract class MarketRxCalendarItemBinding extends ViewDataBinding {

    /**
     * Protected state for the subclass setters; nothing in this class reads it.
     */
    protected boolean selected;
    protected MarketRxCalendarDTO marketRxCalendar;
    public final TextView amountText;
    public final TextView countText;
    public final TextView dateText;
    public final TextView dayOfWeekText;
    public final View divider;
    public final TextView statusText;


    protected MarketRxCalendarItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider, TextView dayOfWeekText, TextView dateText, TextView amountText
        , TextView statusText, TextView countText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.dayOfWeekText = dayOfWeekText;
        this.dateText = dateText;
        this.amountText = amountText;
        this.statusText = statusText;
        this.countText = countText;
    }
    public abstract void setSelected(boolean Selected);
    public abstract void setMarketRxCalendar(MarketRxCalendarDTO MarketRxCalendar);

}
